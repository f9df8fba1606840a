// Stand-in for the vivo anti-fraud SDK's entry: the host's options and the callback that receives the server's id.
package com.vivo.mobilead.antifraud;

import java.util.Set;

public final class VivoAntiFraud {
    public static volatile VivoOption option;
    private static volatile IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static final class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final String serverUrl;
        private final String serverKey;
        private final boolean testMode;
        private final boolean reportEnabled;
        private final Set<String> blockedKeys;

        public VivoOption(String appId, String appKey, String appSecret, String serverUrl, String serverKey,
                          boolean testMode, boolean reportEnabled, Set<String> blockedKeys) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.serverUrl = serverUrl;
            this.serverKey = serverKey;
            this.testMode = testMode;
            this.reportEnabled = reportEnabled;
            this.blockedKeys = blockedKeys;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getServerKey() {
            return serverKey;
        }

        public boolean isTestMode() {
            return testMode;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        /** Names of the stores the host forbids the SDK to touch. */
        public Set<String> getBlockedKeys() {
            return blockedKeys;
        }
    }
}
