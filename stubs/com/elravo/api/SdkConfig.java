// Stand-in for the Noah SDK's init settings as its engine reads them (NoahSdkConfig is the host's form);
// the config getters read the engine's server config.
package com.elravo.api;

import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

public abstract class SdkConfig {

    private volatile String forcedAppKey;

    public abstract String getAppKey();

    /** The app key the traffic config resolved, which then stands for the host's. */
    public void forceUpdateAppKey(String appKey) {
        forcedAppKey = appKey;
    }

    protected String getForcedAppKey() {
        return forcedAppKey;
    }

    public abstract NoahSdkConfig.NoahOuterSettings getOuterSettings();

    public String getOaid() {
        NoahSdkConfig.NoahOuterSettings s = getOuterSettings();
        return s == null ? null : s.getOAID();
    }

    public String getOaid2() {
        NoahSdkConfig.NoahOuterSettings s = getOuterSettings();
        return s == null ? null : s.getOAID2();
    }

    /** The host sets no user id, serial number or device id of its own. */
    public String getUserId() {
        return null;
    }

    public String getSn() {
        return null;
    }

    public String getUtdid() {
        return null;
    }

    /** The SDK's own config server; its address is one of the SDK's hidden strings. */
    public String getConfigServerUrl() {
        return ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    /** The host hands in no phone-number, share, browser-params or browser-link hooks. */
    public ISdkLoginPhone getSdkLoginPhone() {
        return null;
    }

    public ISdkShareNotify getSdkShareNotify() {
        return null;
    }

    public IUCParamsFetcher getUCParamsFetcher() {
        return null;
    }

    public IUcLinkHelper getUcLinkHelper() {
        return null;
    }

    /** The host hands in no built-in config and no test devices. */
    public org.json.JSONObject getConfigJson() {
        return null;
    }

    public String getTestDevice(int key) {
        return null;
    }

    /** The host doesn't turn on the click-detection sensors. */
    public boolean isOpenClickDectiv() {
        return false;
    }

    private static ServerConfig config() {
        return AdContext.getInstance().getServerConfig();
    }

    public int getInt(String key, int defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getLongValue(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getString(key, defaultValue);
    }

    public int getIntConfig(String slotID, String key, int defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getIntWithDefault(slotID, key, defaultValue);
    }

    /** The callers' other name of a slot's int. */
    public int getInt(String slotID, String key, int defaultValue) {
        return getIntConfig(slotID, key, defaultValue);
    }

    public int getIntValue(String slotID, String key, int defaultValue) {
        return getIntConfig(slotID, key, defaultValue);
    }

    public int getSlotIntValue(String slotID, String key, int defaultValue) {
        return getIntConfig(slotID, key, defaultValue);
    }

    public int getGlobalInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long getLong(String slotID, String key, long defaultValue) {
        return getSlotLong(slotID, key, defaultValue);
    }

    public long getLongValue(String slotID, String key, long defaultValue) {
        return getSlotLong(slotID, key, defaultValue);
    }

    public String getStringValue(String slotID, String key, String defaultValue) {
        return getStringConfig(slotID, key, defaultValue);
    }

    /** The slot's page config (the server config's array for the slot). */
    public org.json.JSONArray getSlotPageConfig(String slotID) {
        ServerConfig c = config();
        return c == null ? null : c.getConfigArray(slotID);
    }

    /** The host blocks no ADN and turns on no huichuan app subscribe. */
    public java.util.List<String> getBlockAdnList() {
        return new java.util.ArrayList<>();
    }

    public boolean enableHcSubscribeApp() {
        return false;
    }

    public int getSlotInt(String slotID, String key, int defaultValue) {
        return getIntConfig(slotID, key, defaultValue);
    }

    public long getSlotLong(String slotID, String key, long defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getLongConfig(slotID, key, defaultValue);
    }

    public String getSlotString(String slotID, String key, String defaultValue) {
        return getStringConfig(slotID, key, defaultValue);
    }

    public String getStringConfig(String slotID, String key, String defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getStringOr(slotID, key, defaultValue);
    }

    /** The host's own apk downloader; the host hands none, so the SDK downloads itself. */
    public ICustomDownloader getCustomDownloader() {
        return null;
    }

    /** The host's SAS pid, a user tag the Tanx ADN sends: the host sets none. */
    public String getSasPid() {
        return null;
    }
}
