// Stand-in for the Noah SDK's engine context (vendor SDK not served): holds the host's application context.
package com.elravo.sdk.business.engine;

import android.content.Context;

public abstract class AdContext {

    private static volatile Context sAppContext;

    /** Set by the SDK entry when the host initialises it. */
    public static void setApplicationContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }

    /** The host's application context, as the SDK's parts read it from their context. */
    public Context getAppContext() {
        return sAppContext;
    }

    private static volatile AdContext sInstance;

    protected AdContext() {
        sInstance = this;
    }

    /** The SDK's context: the engine once it is made, else a plain one on the host's context. */
    public static AdContext getInstance() {
        AdContext c = sInstance;
        if (c == null) {
            synchronized (AdContext.class) {
                if (sInstance == null) {
                    new AdContext() {
                    };
                }
                c = sInstance;
            }
        }
        return c;
    }

    public static AdContext get() {
        return getInstance();
    }

    /** The engine's server config (ServerConfigService or LocalConfigCache), once the engine is initialised. */
    protected com.elravo.sdk.business.config.server.ServerConfig mConfig;
    /** The device and app parameters sent with requests. */
    protected com.elravo.sdk.business.config.local.DeviceParamStore deviceParamStore;
    /** The engine's per-slot ad cache. */
    protected com.elravo.sdk.business.cache.AdCache slotAdCache;
    private volatile com.elravo.api.SdkConfig sdkConfig;

    /** Takes the host's settings; the engine builds its services on them. */
    public void init(com.elravo.api.SdkConfig config) {
        sdkConfig = config;
    }

    public com.elravo.api.SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /** The callers' other name of the host settings, as the ADNs read their slot values from them. */
    public com.elravo.api.SdkConfig getConfigProvider() {
        return getSdkConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getServerConfig() {
        return mConfig;
    }

    /** The callers' other name of the server config. */
    public com.elravo.sdk.business.config.server.ServerConfig getConfig() {
        return getServerConfig();
    }

    /** The callers' other names of the server config, by the part of it each reads. */
    public com.elravo.sdk.business.config.server.ServerConfig getCloudConfig() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ConfigManager getConfigManager() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getConfigService() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getServiceConfig() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getPreloadConfig() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getAdConfig() {
        return getServerConfig();
    }

    /** The host's extra common request parameters. */
    public java.util.Map<String, String> getAppCommonParams() {
        return getGlobalConfig().getAppCommonParams();
    }

    /** Whether ads may be picked for the user: the host turns nothing off. */
    public boolean enablePersonalRecommend() {
        return true;
    }

    public com.elravo.sdk.business.config.local.DeviceParamStore getLocalConfig() {
        return deviceParamStore;
    }

    /** The engine's stats reporter; the plain context keeps none. */
    public com.elravo.sdk.stats.analytics.EventReporter getWaStatsReporter() {
        return null;
    }

    /** The callers' other names of the stats reporter. */
    public com.elravo.sdk.stats.analytics.EventReporter getStats() {
        return getWaStatsReporter();
    }

    public com.elravo.sdk.stats.analytics.EventReporter getStatsReporter() {
        return getWaStatsReporter();
    }

    // the engine's services: the plain context keeps none of them
    public byte[] aesEncrypt(byte[] content) {
        return com.elravo.sdk.util.CryptoUtil.aesEncrypt(content, this);
    }

    public String getCommonParamByKey(String key) {
        com.elravo.sdk.business.config.local.DeviceParamStore store = getLocalConfig();
        return store == null ? null : store.getValue(key);
    }

    public void setCommonParamByKey(String key, String value) {
    }

    public org.json.JSONObject getMediationConfig() {
        com.elravo.sdk.business.config.server.ServerConfig c = getAdConfig();
        return c == null ? null : c.getMediationConfig();
    }

    public boolean isInitFinish() {
        return com.elravo.sdk.remote.RemoteNoahSdk.isInitFinished();
    }

    public void registerCallback(com.elravo.api.InitCallback callback) {
        com.elravo.sdk.remote.RemoteNoahSdk.addInitCallback(callback);
    }

    public void updateAllConfigsForDebug() {
    }

    public com.elravo.sdk.stats.session.SessionStats getSessionStats() {
        return null;
    }

    public com.elravo.sdk.util.UrlOpenerApi getUrlOpener() {
        return null;
    }

    public com.elravo.sdk.stats.analytics.EventReporter getWaStatsRelay() {
        return null;
    }

    public com.elravo.sdk.stats.analytics.EventReporter getWaStatsRetry() {
        return null;
    }

    /** The host's global switches handed to NoahSdk.init, else the defaults. */
    /** The huichuan tracking urls take the click's values (the host turns nothing off). */
    public boolean shouldReplaceHcUrlParams() {
        return true;
    }

    public static com.elravo.api.GlobalConfig getGlobalConfig() {
        com.elravo.api.GlobalConfig g = com.elravo.api.NoahSdk.getGlobalConfig();
        return g != null ? g : new com.elravo.api.GlobalConfig.Builder().build();
    }

    /** The callers' other name of the host's global switches. */
    public com.elravo.api.GlobalConfig getShellGlobalConfig() {
        return getGlobalConfig();
    }

    /** A file of the SDK's in the host's files directory. */
    public static String getFilePath(String name) {
        Context c = getApplicationContext();
        return new java.io.File(c.getFilesDir(), name).getAbsolutePath();
    }

    /** The payload encryption the host hands in; none here, so payloads go as they are. */
    public com.elravo.api.IEncryptHelper getHcEncryptHelper() {
        return null;
    }

    /** How the SDK's banners look. */
    public static com.elravo.adn.extend.SdkAdverConfigManager getAdverConfigManager() {
        return com.elravo.adn.extend.SdkAdverConfigManager.getInstance();
    }

    /** The host's application. */
    public static android.app.Application getApplication() {
        Context c = getApplicationContext();
        return c instanceof android.app.Application ? (android.app.Application) c : null;
    }

    /** The ADN class loader (the ADN classes built into the host). */
    public static com.elravo.remote.ISdkClassLoader getSdkClassLoader() {
        return NoahAdManager.getSdkClassLoader();
    }

    /** The callers' other names of the server config, by the part of it each reads. */
    public com.elravo.sdk.business.config.server.ServerConfig getStore() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getDiskService() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getConfigStore() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getRemoteConfig() {
        return getServerConfig();
    }

    public com.elravo.sdk.business.config.server.ServerConfig getSlotConfig() {
        return getServerConfig();
    }

    /** The callers' other names of the stats reporter. */
    public com.elravo.sdk.stats.analytics.EventReporter getStatsManager() {
        return getWaStatsReporter();
    }

    public com.elravo.sdk.stats.analytics.EventReporter getStatManager() {
        return getWaStatsReporter();
    }

    /** Splash banner-style detection: a debug aid, off (the debug panel is off). */
    public boolean enableSplashBannerDetect() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    private static volatile boolean sHasAdnTwenty;

    /** Whether a fetch met ADN 20 (set by the SSP fetch). */
    public static void setHasAdnTwenty(boolean has) {
        sHasAdnTwenty = has;
    }

    public static boolean hasAdnTwenty() {
        return sHasAdnTwenty;
    }
}
