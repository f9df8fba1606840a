package velroza;

import android.content.Context;

import org.json.JSONObject;

import network.RequestSender;

/** The event log client's public face: its interface, its start-up settings and the callbacks the app hands it. */
public final class ExtraSources {
    private ExtraSources() {
    }

    /** The client as the app and the SDK's helpers see it. */
    public interface AppLogApi {
        void init(Context context, AdSdkConfig config);

        String getAppId();

        String getChannel();

        String getSdkVersion();

        String getUserAgent();

        String getDeepLinkUrl();

        String getDid();

        boolean isEnabled();

        boolean isDataCollectionEnabled();

        void setCollectEnabled(boolean enabled);

        void setJsonCallback(JsonCallback callback);

        void addNetworkCallback(NetworkCallback callback);

        void registerStateCallback(app.adsdk.StateCallback callback);

        void onEventV3(String eventName);

        void onEventV3(String eventName, JSONObject params);
    }

    /** Gets each JSON object the client is about to send. */
    public interface JsonCallback extends app.adsdk.JsonCallback {
    }

    /** Told of what the client records and sends. */
    public interface NetworkCallback extends Listeners.NetworkCallback {
    }

    /** Told when the client's ids are loaded. */
    public interface StateCallback extends app.adsdk.StateCallback {
    }

    /** Extra values the app gives the client at start-up. */
    public interface ParamProvider {
        JSONObject getParams();
    }

    /** The client's start-up settings: ids, channel, switches and where it reports to. */
    public static class AdSdkConfig extends app.adsdk.AdSdkConfig implements Listeners.DeviceSource, JsonAllowedChecker {
        private String appKey;
        private String fallbackAppKey;
        private String channel;
        private String prefsName;
        private String cacheKeySuffix = "";
        private app.adsdk.ErrorListener listener;
        private Listeners.LogListener logListener;
        private JSONObject extraParams;
        private RequestSender sender;
        private UrlConfig urlConfig;
        private Crypto.Encryptor encryptor;
        private boolean testMode;
        private boolean skipRecord;
        private boolean enabled = true;
        private boolean traceOn;
        private boolean pluginEnabled = true;
        private boolean debugMode;
        private boolean syncSupported;
        private boolean optInEnabled;
        private boolean featureOnByDefault = true;
        private int testDeviceState;
        private int flags;
        private int trackFlags;
        private int sessionInterval = 30000;
        private int flushInterval = 30000;
        private int batchSize = 200;
        private int retryCount = 3;
        private int timeout = 60000;
        private int storageLimit;

        public AdSdkConfig(String appId, String channel) {
            super(appId, channel);
            this.channel = channel;
        }

        public String appId() { return getAppId(); }
        public String appKey() { return getAppKey(); }
        public String getAppKey() { return appKey == null ? getAppId() : appKey; }
        public String getFallbackAppKey() { return fallbackAppKey; }
        public String channel() { return channel; }
        @Override public String getChannel() { return channel; }
        public void setChannel(String channel) { this.channel = channel; }
        public String getPrefsName() { return prefsName == null ? "applog_" + getAppId() : prefsName; }
        public String getCacheKeySuffix() { return cacheKeySuffix; }
        public java.util.Map<String, String> getCustomConfig() { return getCustomHeaders(); }
        public String getSdkVersion() { return null; }
        public String getPlatform() { return null; }
        public String getEventListener() { return null; }
        public String isTracingEnabled() { return null; }
        public String getDeviceId() { return null; }
        public String getAppName() { return null; }
        public String getCustomDeviceId() { return null; }
        public String getUuid() { return null; }
        public int getSubscriberType() { return 0; }
        public int getCarrierId() { return 0; }
        public int getPhoneType() { return 0; }
        public String getTimezone() { return null; }
        public boolean hasListener() { return listener != null; }
        public app.adsdk.ErrorListener listener() { return listener; }
        public Listeners.LogListener getLogListener() { return logListener; }
        public JSONObject extraParams() { return extraParams; }
        private volatile java.util.Map<String, Object> extraParamMap;
        /** Takes the extra request parameters anew from {@link #extraParams()}. */
        public void refresh() {
            java.util.Map<String, Object> map = new java.util.HashMap<>();
            if (extraParams != null) {
                for (java.util.Iterator<String> it = extraParams.keys(); it.hasNext(); ) {
                    String key = it.next();
                    map.put(key, extraParams.opt(key));
                }
            }
            extraParamMap = map;
        }
        /** The extra request parameters as last refreshed; null before. */
        public java.util.Map<String, Object> getExtraParams() { return extraParamMap; }
        public boolean isTestMode() { return testMode; }
        public void setSkipRecord(boolean skipRecord) { this.skipRecord = skipRecord; }
        public int flags() { return flags; }
        public boolean isEnabled() { return enabled; }
        public RequestSender getSender() { return sender; }
        public boolean isTraceOn() { return traceOn; }
        public boolean isPluginEnabled() { return pluginEnabled; }
        /** True while the client records events: the event processor saves a batch only then (not told to skip). */
        public boolean isBlocked() { return !skipRecord; }
        public boolean isDebugMode() { return debugMode; }
        public boolean isSyncSupported() { return syncSupported; }
        public boolean isOptInEnabled() { return optInEnabled; }
        public boolean isFeatureOnByDefault() { return featureOnByDefault; }
        public int getTestDeviceState() { return testDeviceState; }
        public void setTestDeviceState(int state) { this.testDeviceState = state; }

        @Override public UrlConfig getUrlConfig() { return urlConfig; }
        @Override public Crypto.Encryptor getEncryptor() { return encryptor; }
        @Override public String getProcessName() { return ViewInfoHelper.readProcessName(); }
        @Override public Marker getSessionTracker() { return null; }
        @Override public String getLanguage() { return null; }
        @Override public String getRegion() { return null; }
        @Override public String getVersionName() { return null; }
        @Override public int getVersionCode() { return 0; }
        @Override public int getUpdateVersionCode() { return 0; }
        @Override public java.util.List<String> getTagList() { return null; }
        @Override public String getZoneId() { return null; }
        @Override public int getLaunchMode() { return 0; }
        @Override public int getTrackFlags() { return trackFlags; }
        @Override public boolean getAutoStart() { return isAutoStartEnabled(); }
        @Override public boolean getAutoTrack() { return isAutoTrackEnabled(); }
        @Override public boolean getCrashTrack() { return false; }
        @Override public boolean getDeferredLink() { return false; }
        @Override public boolean getPageTrack() { return isAutoTrackEnabled(); }
        @Override public boolean getClickTrack() { return isAutoTrackEnabled(); }
        @Override public boolean getViewExposure() { return false; }
        @Override public boolean getPlayTrack() { return isPlayEventEnabled(); }
        @Override public boolean getLogOption() { return isLogEnabled(); }
        @Override public boolean getCacheOption() { return true; }
        @Override public boolean getMacOption() { return false; }
        @Override public boolean getImeiOption() { return false; }
        @Override public boolean getSerialOption() { return false; }
        @Override public boolean getLocationOption() { return false; }
        @Override public boolean getOaidOption() { return isDeviceIdEnabled(); }
        @Override public int getModeFlags() { return flags; }
        @Override public int getStorageLimit() { return storageLimit; }
        @Override public int getSessionInterval() { return sessionInterval; }
        @Override public int getFlushInterval() { return flushInterval; }
        @Override public int getBatchSize() { return batchSize; }
        @Override public int getRetryCount() { return retryCount; }
        @Override public int getTimeout() { return timeout; }
        @Override public String getUserAgent() { return null; }
        @Override public java.util.Map<String, String> getCustomHeader() { return getCustomHeaders(); }
        @Override public RequestSender getNetworkClient() { return sender; }
        @Override public boolean getHttpsOption() { return true; }
        @Override public boolean getGzipOption() { return true; }
        @Override public boolean getDebugOption() { return debugMode; }
        @Override public boolean isEventFilterEnabled() { return false; }
        @Override public boolean getHeartbeatOption() { return false; }
        @Override public String getEventFilter() { return null; }
        @Override public boolean getCongestionOption() { return false; }
        @Override public boolean isSuffixEnabled() { return !android.text.TextUtils.isEmpty(cacheKeySuffix); }
        @Override public boolean getStoreMode() { return false; }
        @Override public boolean isLocalOnly() { return true; }
        @Override public android.accounts.Account getAccount() { return null; }
        @Override public boolean isPhoneStateAllowed() { return getImeiOption(); }
        @Override public String getDeviceSerial() { return null; }
        @Override public boolean isLocalIdAllowed() { return true; }
        public boolean isHeaderFlagEnabled() { return false; }
        public boolean isRetryEnabled() { return retryCount > 0; }
    }
}
