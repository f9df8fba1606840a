/*
 * Decides whether the current device and report parameters meet a set of JSON conditions, using a
 * JSON config read from the SDK's config store. refreshConfig reloads the stored string and
 * reparses it only when the text changes, and getJsonObject and getJsonArray call it before each
 * read so subclasses always see the latest config. matchesAll walks every key of a condition
 * object and hands each one to matchCondition, which compares it against report parameters, Build
 * fields or DeviceInfo readings. A condition set matches only when every key matches.
 */
package com.elravo.sdk.business.downgrade;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.HttpResponse;

/**
 * description : 条件匹配器
 */
public class ConditionMatcher {
    /**
     * Used both as a condition name and as the key for the current value in the caller's parameter
     * map.
     */
    public static final String KEY_ANDROID_VERSION = app.strings.StringLookup.lookup("", "");
    public static final String KEY_DEVICE_ID = app.strings.StringLookup.lookup("", "");
    private final String CONFIG_KEY = app.strings.StringLookup.lookup("", "");

    /**
     * The raw text behind cachedJson, kept so refreshConfig can skip reparsing when the stored
     * string is unchanged.
     */
    private String cachedConfigString = null;
    private JSONObject cachedJson = null;

    /**
     * 刷新配置
     */
    private void refreshConfig() {
        String configString = readConfigString();
        // An empty or missing config clears both caches, so later reads return null rather than an
        // older parsed config.
        if (TextUtils.isEmpty(configString)) {
            cachedConfigString = null;
            cachedJson = null;
            return;
        }
        // Parses only when the text differs from the cached copy; repeated calls with the same
        // config reuse the same JSONObject.
        if (cachedConfigString == null || !cachedConfigString.equals(configString)) {
            try {
                cachedConfigString = configString;
                cachedJson = new JSONObject(configString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从本地读取配置
     */
    private String readConfigString() {
        // Falls back to an empty string when nothing is stored, which refreshConfig treats as no
        // config.
        String value = AdEngine.getAdContext().getConfigStore().getString(app.strings.StringLookup.lookup("", ""), "");
        String localConfig = app.strings.StringLookup.lookup("", "");
        // A stored value equal to the looked-up marker is reported as empty, so it clears the
        // cache like a missing config.
        return localConfig.equals(value) ? "" : value;
    }

    /**
     * Treats the conditions as a logical AND: the first key that fails makes the whole set fail,
     * and a null or empty object never matches.
     */
    public boolean matchesAll(@Nullable JSONObject conditions, Map<String, Object> params) {
        if (conditions == null || conditions.length() == 0) {
            return false;
        }
        try {
            Iterator<String> iterator = conditions.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = conditions.get(key);
                if (!matchCondition(key, value, params)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取json信息
     */
    @Nullable
    protected JSONObject getJsonObject(String key) {
        refreshConfig();
        if (cachedJson == null) {
            return null;
        }
        // optJSONObject gives null both when the key is absent and when its value is not an
        // object.
        return cachedJson.optJSONObject(key);
    }

    /**
     * 获取json信息
     */
    @Nullable
    protected JSONArray getJsonArray(String key) {
        refreshConfig();
        if (cachedJson == null) {
            return null;
        }
        return cachedJson.optJSONArray(key);
    }

    /**
     * 条件匹配
     */
    private boolean matchCondition(String key, @Nullable Object value, @NonNull Map<String, Object> reportParams) {
        // An empty key or a null value never matches, whatever the other parameters are.
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        if (KEY_ANDROID_VERSION.equals(key)) {
            // The current version comes from the caller's map, not from the device, and the map
            // value is cast to int, so the caller must store an Integer there.
            if (value instanceof JSONArray && reportParams.get(KEY_ANDROID_VERSION) != null) {
                JSONArray array = (JSONArray) value;
                int curVersion = (int) reportParams.get(KEY_ANDROID_VERSION);
                for (int i = 0; i < array.length(); i++) {
                    if (array.optInt(i) == curVersion) {
                        return true;
                    }
                }
            }
            return false;
        } else if (app.strings.StringLookup.lookup("", "").equals(key)){
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    // Unlike the branch above, this one compares the list against the version
                    // parsed from Build.VERSION.RELEASE; it never matches while that parse fails
                    // and the version stays -1.
                    if (array.optInt(i) == DeviceInfo.getAndroidVersion()) {
                        return true;
                    }
                }
            }
            return false;
        } else if (app.strings.StringLookup.lookup("", "").equals(key)){
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                String curBrand = Build.BRAND;
                for (int i = 0; i < array.length(); i++) {
                    // Brand and model lists match case-insensitively, so a list entry in any
                    // letter case selects the device.
                    if (curBrand.equalsIgnoreCase(array.optString(i))) {
                        return true;
                    }
                }
            }
            return false;
        } else if (app.strings.StringLookup.lookup("", "").equals(key)){
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                String curModel = Build.MODEL;
                for (int i = 0; i < array.length(); i++) {
                    if (curModel.equalsIgnoreCase(array.optString(i))) {
                        return true;
                    }
                }
            }
            return false;
        } else if (KEY_DEVICE_ID.equals(key)) {
            if (value instanceof JSONArray && reportParams.get(KEY_DEVICE_ID) != null) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    // Compared with equals against each entry as a string, so the map value must
                    // be a String for a match.
                    if (reportParams.get(KEY_DEVICE_ID).equals(array.optString(i))) {
                        return true;
                    }
                }
            }
            return false;
        } else if (app.strings.StringLookup.lookup("", "").equals(key)) {
            boolean condition = false;
            // org.json parses a whole number such as 4 as an Integer, so this branch needs an
            // integer in the config.
            if (value instanceof Integer) {
                int numCores = (int) value;
                // Matches only when the device has strictly more cores: a value of 4 matches an
                // 8-core device but not a 4-core one, and an unreadable core count of -1 never
                // matches.
                if (numCores > 0 && DeviceInfo.getCpuCoreCount() > numCores) {
                    condition = true;
                }
            }
            return condition;
        } else if (app.strings.StringLookup.lookup("", "").equals(key)) {
            boolean condition = false;
            // Needs a JSON number with a fraction part, since org.json gives a Double only for
            // such values; a whole number arrives as an Integer and does not match.
            if (value instanceof Double) {
                double maxFreq = (double) value;
                if (maxFreq > 0 && (HttpResponse.compareRatio(maxFreq)) <= 2) {
                    condition = true;
                }
            }
            return condition;
        } else if (app.strings.StringLookup.lookup("", "").equals(key)) {
            if (value instanceof Integer) {
                int level = (int) value;
                // Matches when the last trim level reported to DeviceInfo is strictly above the
                // configured level; before any callback the level is 0.
                if (DeviceInfo.trimMemoryLevel > level) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
