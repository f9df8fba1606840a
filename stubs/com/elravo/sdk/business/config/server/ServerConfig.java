// Stand-in for the Noah SDK's server-config interface (missing from the first commit): the members that
// BaseCacheService, ServerConfigService and LocalConfigCache write, and the callers' names passing on to them.
package com.elravo.sdk.business.config.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ServerConfig extends ConfigManager {

    /** Slot kinds and the defaults read with them. */
    final class SlotType {
        public static final int DEFAULT = 0;
        public static final int APP = 1;
        public static final int OTHER = 2;
        public static final int DEFAULT_FLAG = -1;
        public static final int DEFAULT_COUNT = 0;
        // the reward page's styles; the slot's type defaults to APP, which is the basic page
        public static final int STYLE_BASIC = APP;
        public static final int STYLE_END_CARD = 2;
        public static final int STYLE_INTERACTIVE = 3;
        public static final int STYLE_PLAYABLE = 4;

        private SlotType() {
        }
    }

    /** Told when the config of a key is updated; key-bound listeners also get the new value. */
    interface ConfigChangeListener {
        void onConfigChanged(String key);

        default String[] getKeys() {
            return null;
        }

        default void onConfigChanged(String key, Object value) {
            onConfigChanged(key);
        }
    }

    /** Told when the value of one of its keys changes. */
    abstract class ConfigListener implements ConfigChangeListener {
        private final String[] keys;

        public ConfigListener(String... keys) {
            this.keys = keys;
        }

        @Override
        public String[] getKeys() {
            return keys;
        }

        public abstract void onChanged(String key, Object value);

        @Override
        public void onConfigChanged(String key) {
            onChanged(key, null);
        }

        @Override
        public void onConfigChanged(String key, Object value) {
            onChanged(key, value);
        }
    }

    /** The callers' name of a key-update listener. */
    interface UpdateListener extends ConfigChangeListener {
        void onServerConfigUpdated(String key);

        @Override
        default void onConfigChanged(String key) {
            onServerConfigUpdated(key);
        }
    }

    interface SlotConfigListener {
        void onSlotConfigChanged(String slotKey);
    }

    // written by BaseCacheService and both services
    void addListener(ConfigChangeListener l);

    void removeListener(ConfigChangeListener l);

    void clearCache();

    String getPrimaryChannelData();

    String getSecondaryChannelData();

    JSONObject getExtraConfig();

    JSONObject getCachedConfig();

    JSONArray getConfigKeyArray();

    boolean isDefaultVersion();

    String getCachedVersion();

    String getAppKey();

    String getPrimaryString();

    String getSecondaryString();

    double getDouble(String slotID, String key, double defaultValue);

    float getFloat(String slotID, String key, float defaultValue);

    boolean isDisabled(int value);

    boolean hasValue(String slotID);

    // one value under ServerConfigService's name and LocalConfigCache's: each passes on to the other,
    // and each implementation writes one of the two
    default int getIntWithDefault(String slotID, String key, int defaultValue) {
        return getIntByKey(slotID, key, defaultValue);
    }

    default int getIntByKey(String groupId, String key, int defaultValue) {
        return getIntWithDefault(groupId, key, defaultValue);
    }

    default int getIntFromCache(String slotID, String key, int defaultValue) {
        return getIntFromGroup(slotID, key, defaultValue);
    }

    default int getIntFromGroup(String groupId, String key, int defaultValue) {
        return getIntFromCache(groupId, key, defaultValue);
    }

    default long getLongConfig(String slotID, String key, long defaultValue) {
        return getLong(slotID, key, defaultValue);
    }

    default long getLong(String groupId, String key, long defaultValue) {
        return getLongConfig(groupId, key, defaultValue);
    }

    default long getLongFromCache(String slotID, String key, long defaultValue) {
        return getLongInGroup(slotID, key, defaultValue);
    }

    default long getLongInGroup(String groupId, String key, long defaultValue) {
        return getLongFromCache(groupId, key, defaultValue);
    }

    default int getIntIndexed(String slotID, int persistentId, String key, int defaultValue) {
        return getIntWithIndex(slotID, persistentId, key, defaultValue);
    }

    default int getIntWithIndex(String groupId, int index, String key, int defaultValue) {
        return getIntIndexed(groupId, index, key, defaultValue);
    }

    default long getLongIndexed(String slotID, int persistentId, String key, long defaultValue) {
        return getLongWithIndex(slotID, persistentId, key, defaultValue);
    }

    default long getLongWithIndex(String groupId, int index, String key, long defaultValue) {
        return getLongIndexed(groupId, index, key, defaultValue);
    }

    default String getStringIndexed(String slotID, int persistentId, String key, String defaultValue) {
        return getStringWithIndex(slotID, persistentId, key, defaultValue);
    }

    default String getStringWithIndex(String groupId, int index, String key, String defaultValue) {
        return getStringIndexed(groupId, index, key, defaultValue);
    }

    default String getAdnConfig(String slotID, int adnId, String key, String defaultValue) {
        return getStringIndexed(slotID, adnId, key, defaultValue);
    }

    default int getIntWithParams(String slotID, String key, Map<String, String> extraParams, int defaultValue) {
        return getIntFromParams(slotID, key, extraParams, defaultValue);
    }

    default int getIntFromParams(String groupId, String key, Map<String, String> params, int defaultValue) {
        return getIntWithParams(groupId, key, params, defaultValue);
    }

    default int getIntValue(String key, int defaultValue) {
        return getIntValueFromCache(key, defaultValue);
    }

    default int getIntValueFromCache(String key, int defaultValue) {
        return getIntValue(key, defaultValue);
    }

    default long getLongValue(String key, long defaultValue) {
        return getLongDefault(key, defaultValue);
    }

    default long getLongDefault(String key, long defaultValue) {
        return getLongValue(key, defaultValue);
    }

    default String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    default String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    /** ServerConfigService's server section; LocalConfigCache reads its own under another name. */
    default String getServerString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    default String getStringOr(String slotID, String key, String defaultValue) {
        return getStringOrDefaultInGroup(slotID, key, defaultValue);
    }

    default String getStringOrDefaultInGroup(String groupId, String key, String defaultValue) {
        return getStringOr(groupId, key, defaultValue);
    }

    default String getCachedStringOr(String slotID, String key, String defaultValue) {
        return getStringOrDefault(slotID, key, defaultValue);
    }

    default String getStringOrDefault(String groupId, String key, String defaultValue) {
        return getCachedStringOr(groupId, key, defaultValue);
    }

    default JSONArray getConfigArray(String slotID) {
        return getGroupArray(slotID);
    }

    default JSONArray getGroupArray(String groupId) {
        return getConfigArray(groupId);
    }

    default JSONArray getJsonArray(String slotID) {
        return parseJsonArray(slotID);
    }

    default JSONArray parseJsonArray(String groupId) {
        return getJsonArray(groupId);
    }

    default JSONObject getExtraConfig(String slotID) {
        return parseJsonObject(slotID);
    }

    default JSONObject parseJsonObject(String groupId) {
        return getExtraConfig(groupId);
    }

    default int getIntByKey(String slotID) {
        return getIntValue(slotID);
    }

    default int getIntValue(String groupId) {
        return getIntByKey(groupId);
    }

    default String getBannerText(String slotID) {
        return getLabel(slotID);
    }

    default String getLabel(String groupId) {
        return getBannerText(groupId);
    }

    default String getDescription(String slotID) {
        return getContent(slotID);
    }

    default String getContent(String groupId) {
        return getDescription(groupId);
    }

    default String getButtonText(String slotID) {
        return getSummary(slotID);
    }

    default String getSummary(String groupId) {
        return getButtonText(groupId);
    }

    default String getTitleText(String slotID) {
        return getTextValue(slotID);
    }

    default String getTextValue(String groupId) {
        return getTitleText(groupId);
    }

    default boolean isEnabled(String slotID) {
        return getBoolean(slotID);
    }

    default boolean getBoolean(String groupId) {
        return isEnabled(groupId);
    }

    default boolean isFlagOn(String slotID) {
        return getBooleanDefaultTrue(slotID);
    }

    default boolean getBooleanDefaultTrue(String groupId) {
        return isFlagOn(groupId);
    }

    default int getSlotStatus(String slotID, String key) {
        return getIndex(slotID, key);
    }

    default int getIndex(String groupId, String key) {
        return getSlotStatus(groupId, key);
    }

    default boolean isExpired(String slotID) {
        return shouldUpdateGroup(slotID);
    }

    default boolean shouldUpdateGroup(String groupId) {
        return isExpired(groupId);
    }

    default int getServerInt() {
        return getIntConfig();
    }

    default int getIntConfig() {
        return getServerInt();
    }

    default int normalizeInt(int i) {
        return getIntPassThrough(i);
    }

    default int getIntPassThrough(int value) {
        return normalizeInt(value);
    }

    default int getFallbackInt(int i) {
        return getDefaultIntValue(i);
    }

    default int getDefaultIntValue(int value) {
        return getFallbackInt(value);
    }

    default boolean isCacheEnabled() {
        return isCacheValid();
    }

    default boolean isCacheValid() {
        return isCacheEnabled();
    }

    default boolean isAutoUpdate() {
        return isEnabled();
    }

    default boolean isEnabled() {
        return isAutoUpdate();
    }

    default boolean isLegacyEnabled() {
        return isSupported();
    }

    default boolean isSupported() {
        return isLegacyEnabled();
    }

    default boolean isPreload() {
        return isAvailable();
    }

    default boolean isAvailable() {
        return isPreload();
    }

    default String getEnvironmentString(boolean encoded) {
        return getStringByFlag(encoded);
    }

    default String getStringByFlag(boolean flag) {
        return getEnvironmentString(flag);
    }

    default JSONObject getRuleConfig() {
        return getConfigObject();
    }

    default JSONObject getConfigObject() {
        return getRuleConfig();
    }

    default JSONObject getDefaultConfig() {
        return getCacheJson();
    }

    default JSONObject getCacheJson() {
        return getDefaultConfig();
    }

    default void updateConfig(String key, JSONObject jsonObject) {
        mergeConfig(key, jsonObject);
    }

    default void mergeConfig(String configKey, JSONObject newConfig) {
        updateConfig(configKey, newConfig);
    }

    default void registerListener(ConfigChangeListener listener) {
        if (listener instanceof ConfigListener) {
            addConfigListener((ConfigListener) listener);
        } else {
            addListener(listener);
        }
    }

    default void unregisterListener(ConfigChangeListener listener) {
        if (listener instanceof ConfigListener) {
            removeConfigListener((ConfigListener) listener);
        } else {
            removeListener(listener);
        }
    }

    default void addConfigListener(ConfigListener listener) {
        registerListener(listener);
    }

    default void removeConfigListener(ConfigListener listener) {
        unregisterListener(listener);
    }

    // written by one implementation only, with no counterpart in the other
    default String getVersion() {
        return getCachedVersion();
    }

    /** ServerConfigService keeps no account id. */
    default String getAccountId() {
        return "";
    }

    default void reset() {
        clearCache();
    }

    /** BaseCacheService's fallbacks. */
    default String getCurrentChannelData(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    default JSONObject getFallbackConfig() {
        return getDefaultConfig();
    }

    // the callers' names
    default int getInt(String key, int defaultValue) {
        return getIntValue(key, defaultValue);
    }

    default int getGlobalInt(String key, int defaultValue) {
        return getIntValue(key, defaultValue);
    }

    default int getIntConfig(String key, int defaultValue) {
        return getIntValue(key, defaultValue);
    }

    default int getInt(String slotID, String key, int defaultValue) {
        return getIntWithDefault(slotID, key, defaultValue);
    }

    default int getIntConfig(String slotID, String key, int defaultValue) {
        return getIntWithDefault(slotID, key, defaultValue);
    }

    default int getSlotInt(String slotID, String key, int defaultValue) {
        return getIntWithDefault(slotID, key, defaultValue);
    }

    default int getSlotIntConfig(String slotID, String key, int defaultValue) {
        return getIntWithDefault(slotID, key, defaultValue);
    }

    default int getSlotIntValue(String slotID, String key, int defaultValue) {
        return getIntWithDefault(slotID, key, defaultValue);
    }

    default int getIntValue(String slotID, String key, int defaultValue) {
        return getIntWithDefault(slotID, key, defaultValue);
    }

    default String getStringValue(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default int getSlotIntConfigByParams(String slotID, String key, Map<String, String> extraParams, int defaultValue) {
        return getIntWithParams(slotID, key, extraParams, defaultValue);
    }

    /** An ADN's int inside a slot's config, found by the ADN's id. */
    default int getAdnInt(String slotID, int adnId, String key, int defaultValue) {
        return getIntIndexed(slotID, adnId, key, defaultValue);
    }

    default long getSlotLong(String slotID, String key, long defaultValue) {
        return getLongConfig(slotID, key, defaultValue);
    }

    /** Tells the listener of each slot whose config is updated. */
    default void addSlotConfigListener(final SlotConfigListener listener) {
        addListener(new ConfigChangeListener() {
            @Override
            public void onConfigChanged(String key) {
                listener.onSlotConfigChanged(key);
            }
        });
    }

    default long getSlotLongValue(String slotID, String key, long defaultValue) {
        return getLongConfig(slotID, key, defaultValue);
    }

    default String getString(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default String getConfig(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default String getSlotString(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default String getSlotStringConfig(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default String getStringConfig(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default String getSlotConfig(String slotID, String key, String defaultValue) {
        return getStringOr(slotID, key, defaultValue);
    }

    default void saveConfig(String slotID, JSONObject config) {
        updateConfig(slotID, config);
    }

    default long getAdnLongConfig(String slotID, int adnId, String key, long defaultValue) {
        return getLongIndexed(slotID, adnId, key, defaultValue);
    }

    /** A slot's config is cached once its ADN table is. */
    default boolean hasCachedConfig(String slotID) {
        return getConfigArray(slotID) != null;
    }

    default boolean shouldUpdateConfig(String slotID) {
        return isExpired(slotID);
    }

    /** The config server's address: the host's settings name it. */
    default String getConfigUrl(boolean firstInAppLife) {
        return getConfigUrl();
    }

    default String getConfigUrl() {
        com.elravo.api.SdkConfig c = com.elravo.sdk.business.engine.AdContext.getInstance().getSdkConfig();
        return c == null ? null : c.getConfigServerUrl();
    }

    /** The ADN groups of a slot (its priority table). */
    default JSONArray getAdnGroups(String slotID) {
        return getConfigArray(slotID);
    }

    /** The active network's kind, as the requests name it. */
    default String getNetworkName() {
        return com.elravo.sdk.util.NetworkUtils.getNetworkType();
    }

    default boolean isPreloadEnabled(String slotID) {
        return isEnabled(slotID);
    }

    /** The mediation config the engine keeps (the whole cached config). */
    default JSONObject getMediationConfig() {
        return getCachedConfig();
    }

    /** Drops the cached configs, so each is fetched anew. */
    default void updateAllConfigs() {
        clearCache();
    }

    /** A slot's ADN priority table. */
    default JSONArray getPriorityTable(String slotID) {
        return getConfigArray(slotID);
    }

    default boolean isTemplateRender(String slotID) {
        return isEnabled(slotID);
    }

    /** The whole cached config. */
    default JSONObject getConfigRoot() {
        return getCachedConfig();
    }

    /** No scene's config is overridden on the device: the server's applies. */
    default boolean isLocallyOverridden(String scene) {
        return false;
    }

    /** The billing log is for the SDK's debug panel, which is off. */
    default boolean isLogEnabled() {
        return false;
    }

    /** After a crash the cached config is dropped. */
    default void onUncaughtException() {
        clearCache();
    }

    // More of the callers' names: slot values under their own keys in the slot's server config.
    default int getAdnIntConfig(String slotID, int adnId, String key, int defaultValue) {
        return getIntIndexed(slotID, adnId, key, defaultValue);
    }

    default int getInt(String slotID, int adnId, String key, int defaultValue) {
        return getIntIndexed(slotID, adnId, key, defaultValue);
    }

    default String getAdnBusinessParam(String slotID, String adnName) {
        return getStringOr(slotID, "adn_business_" + adnName, "");
    }

    default long getLongValue(String slotID, String key, long defaultValue) {
        return getLongConfig(slotID, key, defaultValue);
    }

    default int getAdType(String slotID) {
        return getIntWithDefault(slotID, "ad_type", 0);
    }

    default String getAdSource(String slotID) {
        return getStringOr(slotID, "ad_source", "");
    }

    default String getAdTitle(String slotID) {
        return getStringOr(slotID, "ad_title", "");
    }

    default String getAdIcon(String slotID) {
        return getStringOr(slotID, "ad_icon", "");
    }

    default int getMediaCount(String slotID) {
        return getIntWithDefault(slotID, "media_count", 1);
    }

    default String getRepeatConfigJson(String slotID) {
        return getStringOr(slotID, "repeat_config", "");
    }

    default boolean hasTemplates(String slotID) {
        JSONArray a = getTemplates(slotID);
        return a != null && a.length() > 0;
    }

    default JSONArray getTemplates(String slotID) {
        try {
            String t = getStringOr(slotID, "templates", "");
            return t == null || t.isEmpty() ? null : new JSONArray(t);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    default String getDefaultSource(String slotID) {
        return getStringOr(slotID, "default_source", "");
    }

    default String getDefaultTitle(String slotID) {
        return getStringOr(slotID, "default_title", "");
    }

    default String getShowLogo(String slotID) {
        return getStringOr(slotID, "show_logo", "");
    }

    /** The slot's waterfall node table. */
    default JSONArray getNodeConfigs(String slotID) {
        return getConfigArray(slotID);
    }

    /** The slot's level (node) table. */
    default JSONArray getLevelConfigs(String slotID) {
        return getConfigArray(slotID);
    }

    /** The slot's ADN table. */
    default JSONArray getAdnConfigs(String slotID) {
        return getConfigArray(slotID);
    }

    /** The ADN ids the real-time config blocks at init and at send, as text; none without that service. */
    default String getRealTimeBlockInitBlackList() {
        return getString("rt_block_init", "");
    }

    default String getRealTimeBlockSendBlackList() {
        return getString("rt_block_send", "");
    }
}
