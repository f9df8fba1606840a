// Stand-in for the vivo HTTP DNS SDK's start options: app id, event collector, whether network details are sensitive.
package com.vivo.httpdns;

public class ConfigOptions {
    private final String appId;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder b) {
        this.appId = b.appId;
        this.collector = b.collector;
        this.sensitiveFlag = b.sensitiveFlag;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    public boolean isSensitive() {
        return sensitiveFlag != 0;
    }

    public static class Builder {
        private String appId;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder setSensitiveFlag(int flag) {
            this.sensitiveFlag = flag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
