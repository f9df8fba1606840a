/*
 * Serves as the base for configuration services: it reads cached server configuration from the
 * shared AdConfigCache singleton and keeps a list of change listeners. Most getters reject an
 * empty key by returning null before querying the cache, then return whatever the cache yields.
 * Subclasses call notifyListeners with a changed key to reach every listener registered through
 * addListener. getConfigKeyArray prefers the cached extra config and uses getFallbackConfig only
 * when no extra config is cached. getVersion and getCurrentChannelData are called here but not
 * defined in this class.
 */
package com.elravo.sdk.service;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.cache.AdConfigCache;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCacheService implements ServerConfig {
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    @NonNull
    protected final Context mContext;
    @NonNull
    protected final AdContext mAdContext;
    @NonNull
    protected final HashMap<String, ArrayList<ConfigListener>> callbacksByKey;
    @NonNull
    protected final List<ServerConfig.ConfigChangeListener> listeners;
    @NonNull
    protected final HashMap<String, ArrayList<ConfigChangeListener>> listenerMap = new HashMap<>();

    /**
     * isDefaultVersion compares the current version against this key.
     */
    protected final static String KEY_DEFAULT = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_1 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    protected final static String KEY_2 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    protected final static String KEY_3 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    protected final static String KEY_4 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    protected final static String KEY_5 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    protected final static String KEY_6 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    protected final static String KEY_7 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_8 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_9 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_10 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_11 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_12 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_13 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_14 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Read in two shapes: as an array field of a slot config in getCachedArray, and as an object
     * field of the extra config in getConfigKeyArray.
     */
    public final static String KEY_ARRAY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String CATEGORY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_15 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_PRIMARY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_16 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_17 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_18 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_19 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_20 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_21 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_22 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_23 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_24 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_25 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String ADN_ID = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_26 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_27 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_28 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_29 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_30 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_31 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_32 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_33 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_34 = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public final static String KEY_SECONDARY = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * listenerMap is already set at its declaration, so the constructor only needs to create the
     * other two collections.
     */
    public BaseCacheService(@NonNull Context context, @NonNull AdContext adContext) {
        mContext = context;
        mAdContext = adContext;
        callbacksByKey = new HashMap<String, ArrayList<ServerConfig.ConfigListener>>();
        listeners = new CopyOnWriteArrayList<ServerConfig.ConfigChangeListener>();
    }

    /**
     * Get cached configuration version.
     */
    @Nullable
    public String getCachedVersion() {
        return AdConfigCache.getInstance().getVersion();
    }

    /**
     * Get cached account id: the config cache keeps none, so the service's own file answers.
     */
    @Nullable
    protected String getCachedAccountId() {
        return null;
    }

    /**
     * Get cached configuration key name.
     */
    @Nullable
    public String getCachedConfigKey() {
        return AdConfigCache.getInstance().getConfigKey();
    }

    @Override
    public void addListener(@NonNull ConfigChangeListener l) {
        // The contains check keeps registration idempotent, so a listener added twice still gets
        // one callback per notification.
        if (listeners.contains(l)) return;
        listeners.add(l);
    }

    @Nullable
    protected String getNestedSlot(@NonNull String configKey, @NonNull String slotKey) {
        // A null or empty key on either side returns null without touching the cache, as in the
        // getters below.
        if (StringUtil.isEmpty(configKey) || StringUtil.isEmpty(slotKey)) return null;
        return AdConfigCache.getInstance().getNestedSlotValue(configKey, slotKey);
    }

    @Nullable
    protected String getSlot(@NonNull String configKey, @NonNull String slotKey) {
        if (StringUtil.isEmpty(configKey) || StringUtil.isEmpty(slotKey)) return null;
        return AdConfigCache.getInstance().getSlotValue(configKey, slotKey);
    }

    @Override
    public void removeListener(@NonNull ConfigChangeListener l) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(l);
    }

    @Nullable
    protected String getCachedValue(String firstKey, String second, int priorityLevel) {
        if (StringUtil.isEmpty(firstKey) || StringUtil.isEmpty(second)) return null;
        return AdConfigCache.getInstance().getItemValue(firstKey, second, priorityLevel);
    }

    @Nullable
    protected String getCachedByKey(@NonNull String key) {
        if (StringUtil.isEmpty(key)) return null;
        return AdConfigCache.getInstance().getConfigValue(key);
    }

    @NonNull
    public String getCachedString(@NonNull String key) {
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        return AdConfigCache.getInstance().getExtraValue(key);
    }

    @Nullable
    public JSONArray getCachedArray(@NonNull String key) {
        if (StringUtil.isEmpty(key)) return null;
        // Returns the array only when it exists and has at least one element. For example, a slot
        // config whose KEY_ARRAY field holds [] returns null, exactly like a missing slot, so
        // callers cannot tell the two cases apart.
        JSONObject extraValues = AdConfigCache.getInstance().getSlotConfig(key);
        if (extraValues != null) {
            JSONArray keyArray = extraValues.optJSONArray(KEY_ARRAY);
            if (keyArray != null && keyArray.length() > 0) {
                return keyArray;
            }
        }
        return null;
    }

    protected void notifyListeners(@NonNull String key) {
        // Returns early when nobody is registered, skipping the loop.
        if (CollectionUtil.isEmpty(listeners)) return;
        // Listeners run synchronously on the caller's thread in registration order; an exception
        // thrown by one stops the loop, and later listeners are not called.
        for (ConfigChangeListener l : listeners) {
            l.onConfigChanged(key);
        }
    }

    @Override
    public void clearCache() {
        // The cache is a process-wide singleton, so clearing it affects every service instance
        // that reads from AdConfigCache, not just this one.
        AdConfigCache.getInstance().clear();
    }

    @Override
    public String getPrimaryChannelData() {
        // Both channel getters share getCurrentChannelData and differ only in the key and the
        // second argument they pass.
        return getCurrentChannelData(KEY_PRIMARY, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    public String getSecondaryChannelData() {
        return getCurrentChannelData(KEY_SECONDARY, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    @Nullable
    public JSONObject getExtraConfig() {
        return AdConfigCache.getInstance().getExtraConfig();
    }

    @Override
    @Nullable
    public JSONObject getCachedConfig() {
        return AdConfigCache.getInstance().getCachedConfig();
    }

    @Override
    @Nullable
    public JSONArray getConfigKeyArray() {
        JSONObject extraConfig = getExtraConfig();
        // The fallback is used only when no extra config exists at all. If the extra config exists
        // but lacks the KEY_ARRAY object, the method returns null without consulting the fallback.
        if (extraConfig == null) {
            extraConfig = getFallbackConfig();
        }
        if (extraConfig != null) {
            JSONObject keyArrayJO = extraConfig.optJSONObject(KEY_ARRAY);
            if (keyArrayJO != null) {
                // optJSONArray returns null when the field is missing or is not an array, so
                // callers must handle null even when both objects exist.
                return keyArrayJO.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        }

        return null;
    }

    @Override
    public boolean isDefaultVersion() {
        // Calling equals on the constant keeps this null-safe: a null version simply yields false.
        return KEY_DEFAULT.equals(getVersion());
    }
}
