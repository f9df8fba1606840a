package app.adsdk;

/** Types the event log's report endpoints are described with. */
public final class ExtraSources {
    private ExtraSources() {
    }

    /** One report endpoint set: its ids, region, tags, user, platform, version, device and channel. */
    public static final class AppInfo2 {
        public final String primaryId;
        public final String secondaryId;
        public final String region;
        public final String[] tags;
        public final String userId;
        public final String platform;
        public final String version;
        public final String deviceId;
        public final String channel;

        private AppInfo2(Builder b) {
            primaryId = b.primaryId;
            secondaryId = b.secondaryId;
            region = b.region;
            tags = b.tags;
            userId = b.userId;
            platform = b.platform;
            version = b.version;
            deviceId = b.deviceId;
            channel = b.channel;
        }

        public static final class Builder {
            private String primaryId;
            private String secondaryId;
            private String region;
            private String[] tags;
            private String userId;
            private String platform;
            private String version;
            private String deviceId;
            private String channel;

            public Builder setPrimaryId(String value) {
                primaryId = value;
                return this;
            }

            public Builder setSecondaryId(String value) {
                secondaryId = value;
                return this;
            }

            public Builder setRegion(String value) {
                region = value;
                return this;
            }

            public Builder setTags(String[] value) {
                tags = value;
                return this;
            }

            public Builder setUserId(String value) {
                userId = value;
                return this;
            }

            public Builder setPlatform(String value) {
                platform = value;
                return this;
            }

            public Builder setVersion(String value) {
                version = value;
                return this;
            }

            public Builder setDeviceId(String value) {
                deviceId = value;
                return this;
            }

            public Builder setChannel(String value) {
                channel = value;
                return this;
            }

            public AppInfo2 build() {
                return new AppInfo2(this);
            }
        }
    }
}
