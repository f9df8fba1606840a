// Stand-in for the SDK's request statistic record (one request: name, url, code, timings, extras).
package com.ixtavio.cmn.biz.requeststatistic;

public class StatisticEvent {
    public final String name;
    public final String url;
    public final long code;
    public final long duration;
    public final long cacheDuration;
    public final String type;
    public long currentTime;
    public String ext;
    public String net;
    public String sdkVersion;

    private StatisticEvent(Builder builder) {
        this.name = builder.name;
        this.url = builder.url;
        this.code = builder.code;
        this.duration = builder.duration;
        this.cacheDuration = builder.cacheDuration;
        this.type = builder.type;
        this.currentTime = builder.currentTime;
        this.ext = builder.ext;
        this.net = builder.net;
        this.sdkVersion = builder.sdkVersion;
    }

    public static class Builder {
        private final String name;
        private final String url;
        private final long code;
        private final long duration;
        private final long cacheDuration;
        private final String type;
        private long currentTime;
        private String ext;
        private String net;
        private String sdkVersion;

        public Builder(String name, String url, long code, long duration, long cacheDuration, String type) {
            this.name = name;
            this.url = url;
            this.code = code;
            this.duration = duration;
            this.cacheDuration = cacheDuration;
            this.type = type;
        }

        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setNet(String net) {
            this.net = net;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public StatisticEvent build() {
            return new StatisticEvent(this);
        }
    }
}
