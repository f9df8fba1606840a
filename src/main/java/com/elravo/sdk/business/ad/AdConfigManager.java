/*
 * Answers per-slot ad config lookups as strings. It tries the slot's own config, then a small
 * default map, then a looked-up empty value, so callers never get null. Each slot's config is
 * fetched from the ad engine's config service as JSON, parsed into a string map and cached in a
 * ConcurrentHashMap. Entries are dropped per slot by a listener registered once RemoteNoahSdk is
 * initialized, either during class loading or later through an init callback.
 */
package com.elravo.sdk.business.ad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.InitCallback;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.TypeReference;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.remote.RemoteNoahSdk;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigManager {
    
    private static final String TAG = StringLookup.lookup("", "");
    private static final String emptyValue = StringLookup.lookup("", "");
    private static final String cacheKeyPrefix = StringLookup.lookup("", "");
    private static final String cacheKeySuffix = StringLookup.lookup("", "");
    @NonNull
    private static final Map<String, String> defaultConfigs = new HashMap(5);
    @NonNull
    private static final Map<String, Map<String, String>> configCache;
    
    static {
        defaultConfigs.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        defaultConfigs.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        defaultConfigs.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        configCache = new ConcurrentHashMap();
        // If initialization fails no listener is registered, and cached entries are then never
        // dropped by this class.
        if (RemoteNoahSdk.isInitialized()) {
            AdConfigManager.registerRemovalListener();
        } else {
            RemoteNoahSdk.addInitCallback(new InitCallback() {
                @Override
                public void success() {
                    AdConfigManager.registerRemovalListener();
                }
                
                @Override
                public void fail() {
                
                }
            });
        }
    }
    
    @NonNull
    private static String lookupConfig(@NonNull String slotKey, String key) {
        Map slotConfig = loadConfigMap(slotKey);
        String configValue = null;
        
        if (slotConfig != null) {
            configValue = (String) slotConfig.get(key);
        }
        
        // Empty as well as missing slot values fall back. An empty slot value for a key with a
        // default returns the default, and a key found in neither map returns emptyValue.
        if (StringUtil.isEmpty(configValue)) {
            configValue = (String) AdConfigManager.defaultConfigs.get(key);
        }
        
        return StringUtil.isEmpty(configValue) ? AdConfigManager.emptyValue : configValue;
    }
    
    @NonNull
    public static String getConfig(@NonNull String slotKey, String key) {
        return lookupConfig(slotKey, key);
    }
    
    @Nullable
    private static Map<String, String> loadConfigMap(@NonNull String slotKey) {
        Map<String, Map<String, String>> cache = configCache;
        
        // A cache hit returns without touching the config service.
        if (cache.containsKey(slotKey)) {
            return (Map) cache.get(slotKey);
        } else {
            String rawConfig = AdEngine.getAdContext().getConfigService().getSlotConfig(slotKey, StringLookup.lookup("", ""), "");
            
            if (StringUtil.isNotEmpty(rawConfig)) {
                try {
                    Map<String, String> config = JSON.parseObject(rawConfig, new TypeReference<Map<String, String>>() {
                        });
                    cache.put(slotKey, config);
                    return config;
                } catch (Throwable t) {
                    // Parse failures are logged with the raw text and return null without caching
                    // anything.
                    RunLog.e(AdConfigManager.TAG, StringLookup.lookup("", "") + rawConfig, t, new Object[0]);
                    return null;
                }
            } else {
                return null;
            }
        }
    }
    
    @NonNull
    public static String getConfigByFlag(@NonNull String slotKey, boolean flag) {
        // The flag only chooses which of two keys is looked up, and fallback then works as in
        // lookupConfig.
        String key = flag ? StringLookup.lookup("", "") : StringLookup.lookup("", "");
        return lookupConfig(slotKey, key);
    }
    
    // Drops the cached slot config whenever the server config for that slot changes
    private static void registerRemovalListener() {
        // If the config service cannot be reached, the failure is logged and the cache is left
        // without invalidation.
        try {
            AdEngine.getAdContext().getConfigService().addSlotConfigListener(new ServerConfig.SlotConfigListener() {
                @Override
                public void onSlotConfigChanged(@NonNull String slotKey) {
                    // Removal only drops the entry, so the next lookup for that slot fetches and
                    // parses fresh config.
                    AdConfigManager.configCache.remove(slotKey);
                }
            });
        } catch (Throwable e) {
            RunLog.e(AdConfigManager.TAG, StringLookup.lookup("", ""), e, new Object[0]);
        }
        
    }
}
