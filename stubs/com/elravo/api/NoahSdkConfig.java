// Stand-in for the Noah ad SDK's init settings (vendor SDK not served): holds what the app sets.
package com.elravo.api;

public class NoahSdkConfig extends SdkConfig {

    /** Device ids the host hands to the SDK. */
    public abstract static class NoahOuterSettings {
        public String getOAID() {
            return null;
        }

        public String getOAID2() {
            return null;
        }

        /** The engine keeps its config in the newer per-key files unless the host asks otherwise. */
        public boolean forceUseOldModel() {
            return false;
        }

        /** Whether the SDK may handle the host's uncaught exceptions; off unless the host turns it on. */
        public boolean isExceptionHandlerEnabled() {
            return false;
        }

        public String getNetworkOperator(android.telephony.TelephonyManager tm) {
            return tm == null ? null : tm.getNetworkOperator();
        }

        public String getSubscriberId(android.telephony.TelephonyManager tm) {
            return com.elravo.sdk.util.PrivacyInfoHelper.getSubscriberId(tm);
        }
    }

    private final String appKey;
    private final NoahOuterSettings outerSettings;

    private NoahSdkConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.outerSettings = builder.outerSettings;
    }

    @Override
    public String getAppKey() {
        String forced = getForcedAppKey();
        return forced != null ? forced : appKey;
    }

    @Override
    public NoahOuterSettings getOuterSettings() {
        return outerSettings;
    }

    public static class Builder {
        private String appKey;
        private NoahOuterSettings outerSettings;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings outerSettings) {
            this.outerSettings = outerSettings;
            return this;
        }

        public NoahSdkConfig build() {
            return new NoahSdkConfig(this);
        }
    }
}
