// Stand-in for the Qy ad SDK's init configuration (built by the app, read by the SDK's SdkSettings).
package com.norvabex.sspsdk;

public class QySdkConfig {
    private String appId;
    private String appName;
    private boolean debug;
    private QyCustomMade qyCustomMade;

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isDebug() { return debug; }
    public QyCustomMade getQyCustomMade() { return qyCustomMade; }

    public static class Builder {
        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder appName(String appName) { config.appName = appName; return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder qyCustomMade(QyCustomMade customMade) { config.qyCustomMade = customMade; return this; }
        public QySdkConfig build() { return config; }
    }
}
