package app.config2;

/** The settings of the reward-scene service: its key and secret, the scene (position) id, type, placement and source. */
public final class Settings2 {
    public final String appKey;
    public final String appSecret;
    public final String posId;
    public final int type;
    public final boolean debug;
    public final String placement;
    public final String source;

    private Settings2(Builder b) {
        appKey = b.appKey;
        appSecret = b.appSecret;
        posId = b.posId;
        type = b.type;
        debug = b.debug;
        placement = b.placement;
        source = b.source;
    }

    public static final class Builder {
        private final String appKey;
        private final String appSecret;
        private String posId = "";
        private int type;
        private boolean debug;
        private String placement = "";
        private String source = "";

        public Builder(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Settings2 build2() {
            return new Settings2(this);
        }
    }
}
