// Stand-in for the Noah SDK's config view that the fetch code reads through AdContext.getConfigManager();
// ServerConfig extends it, so the engine's server config answers it.
package com.elravo.sdk.business.config.server;

public interface ConfigManager {
    int getInt(String key, int defaultValue);

    int getIntConfig(String key, int defaultValue);

    int getIntConfig(String slotID, String key, int defaultValue);

    long getLongConfig(String slotID, String key, long defaultValue);

    String getString(String key, String defaultValue);

    String getStringConfig(String slotID, String key, String defaultValue);

    boolean hasCachedConfig(String slotID);

    boolean shouldUpdateConfig(String slotID);

    String getConfigUrl(boolean firstInAppLife);

    void saveConfig(String slotID, org.json.JSONObject config);
}
