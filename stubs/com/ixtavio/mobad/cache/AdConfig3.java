// Stand-in for the MobAd SDK's internal init config: the values its init hands on, built by AdConfigBuilder.
package com.ixtavio.mobad.cache;

public class AdConfig3 {

    public final String appId;
    public final String appKey;
    public final int versionCode;
    public final String secret;
    public final String channel;
    public final String region;
    public final String serviceKey;
    public final boolean adEnabled;
    public final boolean reportEnabled;
    public final boolean debugEnabled;
    public final int prefetchCount;
    public final int logLevel;
    public final int retryCount;
    public final int cacheLevel;
    public final long cacheTtl;

    private AdConfig3(AdConfigBuilder b) {
        appId = b.appId;
        appKey = b.appKey;
        versionCode = b.versionCode;
        secret = b.secret;
        channel = b.channel;
        region = b.region;
        serviceKey = b.serviceKey;
        adEnabled = b.adEnabled;
        reportEnabled = b.reportEnabled;
        debugEnabled = b.debugEnabled;
        prefetchCount = b.prefetchCount;
        logLevel = b.logLevel;
        retryCount = b.retryCount;
        cacheLevel = b.cacheLevel;
        cacheTtl = b.cacheTtl;
    }

    public static class AdConfigBuilder {
        private String appId = "";
        private String appKey = "";
        private int versionCode;
        private String secret = "";
        private String channel = "";
        private String region = "";
        private String serviceKey = "";
        private boolean adEnabled;
        private boolean reportEnabled;
        private boolean debugEnabled;
        private int prefetchCount;
        private int logLevel;
        private int retryCount;
        private int cacheLevel;
        private long cacheTtl;

        public AdConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AdConfigBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public AdConfigBuilder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public AdConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdConfigBuilder setAdEnabled(boolean adEnabled) {
            this.adEnabled = adEnabled;
            return this;
        }

        public AdConfigBuilder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public AdConfigBuilder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public AdConfigBuilder setPrefetchCount(int prefetchCount) {
            this.prefetchCount = prefetchCount;
            return this;
        }

        public AdConfigBuilder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public AdConfig3 build() {
            return new AdConfig3(this);
        }
    }
}
