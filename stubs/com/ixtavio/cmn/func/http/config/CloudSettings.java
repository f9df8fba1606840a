// Stand-in for the SDK's cloud-control settings of the HTTP client (called members only).
package com.ixtavio.cmn.func.http.config;

public class CloudSettings {
    public enum ChannelConfig {
        CN, EU, SA, SEA;

        // the region kinds that HttpRequestHelper tells apart
        public static final ChannelConfig PRIMARY = EU;
        public static final ChannelConfig SECONDARY = SEA;
        public static final ChannelConfig DEFAULT = CN;
    }

    public final boolean enabled;
    public final ChannelConfig channelConfig;
    public final String configData;
    // the same two values under the names HttpEngine reads
    public final ChannelConfig channel;
    public final String config;

    private CloudSettings(Builder builder) {
        enabled = builder.enabled;
        channelConfig = channel = builder.channelConfig;
        configData = config = builder.configData;
    }

    public static class Builder {
        private boolean enabled = true;
        private ChannelConfig channelConfig;
        private String configData;

        public CloudSettings build() {
            return new CloudSettings(this);
        }
    }
}
