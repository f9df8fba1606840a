/*
 * Keeps the server configuration as one JSON object in memory, reads it from a file under the
 * app's private files directory when constructed, and rewrites that file when a merge changes it
 * or when it is cleared. Each lookup first asks a lookup method inherited from the base class, and
 * only when that returns an empty result does it walk the JSON: a top-level config object read by
 * key, an array of groups matched by id, and per-group arrays of entries matched by an integer
 * index. The int, long, float, double and boolean getters all go through a few string lookups and
 * parse the result, returning the caller's default when the text is empty. After construction,
 * mergeConfig and clearCache are the only methods that replace the cached object; both are
 * synchronized, while readers copy the field into a local and take no lock. A merge also stores a
 * per-key timestamp in shared preferences and notifies listeners registered under each key.
 */
package com.elravo.sdk.service;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.cache.AdCacheManager2;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.FileUtil2;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.NumberUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端配置的本地缓存，保存在内存中并持久化到应用私有目录的文件里
 */
public class LocalConfigCache extends BaseCacheService {

    private static final String TAG = StringLookup.decode("", "");
    /**
     * Name of the cache file inside a subdirectory of the app files directory; the save, delete
     * and load paths all build the same File from it.
     */
    public static final String cacheFileName = StringLookup.decode("", "");

    /**
     * Loads the file on the constructing thread before any getter can run. If the file is missing
     * or does not parse, cacheJson stays null and every lookup falls back to the base-class result
     * or to the caller's default.
     */
    public LocalConfigCache(@NonNull Context context, @NonNull AdContext adContext) {
        super(context, adContext);
        loadFromFile();
    }

    /**
     * Null means nothing was loaded or the cache was cleared. Readers copy this reference into a
     * local first, so a swap made by mergeConfig mid-lookup cannot change the object they are
     * walking.
     */
    @Nullable
    private JSONObject cacheJson;

    /**
     * Synchronized with the other writers so that a serialization and the file write happen for
     * one consistent snapshot. A null cache deletes the file instead, which is how clearCache
     * keeps the next constructor from reloading old data.
     */
    private synchronized void saveToFile() {
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson != null) {
            String content = cacheJson.toString();
            if (StringUtil.isNotEmpty(content)) {
                // The same path expression is repeated in the delete and load branches; changing
                // the subdirectory here without changing it there would split reads and writes
                // across two files.
                File file = new File(this.mContext.getFilesDir() + File.separator + StringLookup.decode("", ""), cacheFileName);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // A createNewFile failure is only printed and the write is still attempted.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileUtil2.writeFile(file, content, false, StringLookup.decode("", ""));
            }
        } else {
            FileUtil2.deleteFile(new File(this.mContext.getFilesDir() + File.separator + StringLookup.decode("", ""), cacheFileName));
        }
    }

    /**
     * Called only from the constructor, so it takes no lock. Corrupt content is logged together
     * with the file length and the raw text, then reported, and the cache is left null rather than
     * partly filled.
     */
    private void loadFromFile() {
        File file = new File(this.mContext.getFilesDir() + File.separator + StringLookup.decode("", ""), cacheFileName);
        if (file.exists()) {
            String content = FileUtil2.readFile(file, StringLookup.decode("", ""));
            if (StringUtil.isNotEmpty(content)) {
                try {
                    this.cacheJson = new JSONObject(content);
                } catch (JSONException e) {
                    RunLog.e(TAG, StringLookup.decode("", ""), file.length(), content);
                    NHLogger.sendException(e);
                }
            }
        }
    }

    private void saveUpdateTime() {
        SharedPreferences.Editor edit = SharedPrefsProvider.getSharedPreferences(this.mContext, StringLookup.decode("", "")).edit();
        edit.putLong(StringLookup.decode("", ""), System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Makes a deep copy by serializing and re-parsing, so nested objects and arrays in the result
     * share nothing with the input. If parsing fails, the input itself is returned, and a caller
     * that mutates the result then mutates the original.
     */
    public static JSONObject copyJson(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            RunLog.e(TAG, StringLookup.decode("", ""), e, new Object[0]);
            return json;
        }
    }

    /**
     * Resolves a value in three steps: the entry in the group whose index matches, then the
     * group's own config, then the top-level config. Example: for group g, index 2 and key k, an
     * entry with index 2 holding k = "5" gives "5"; with no such entry, g's value for k is used,
     * and without that, the top-level value.
     */
    @Nullable
    private String getStringByIndex(@NonNull String groupId, int index, @NonNull String key) {
        String value = findStringByIndex(groupId, key, index);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        return getStringValue(groupId, key);
    }

    /**
     * Stops at the first group whose id matches, even when that group has no nested config, so
     * later groups with the same id are never read. optString returns an empty string for a
     * missing key, and callers treat that the same as null.
     */
    @Nullable
    protected String findStringInGroup(@NonNull String groupId, @NonNull String key) {
        if (StringUtil.isEmpty(groupId)) {
            return null;
        }
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        // A non-empty value from the base class takes precedence over anything in the JSON.
        String cachedValue = getNestedSlot(groupId, key);
        if (StringUtil.isNotEmpty(cachedValue)) {
            return cachedValue;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson == null) {
            return null;
        }
        JSONArray groups = cacheJson.optJSONArray(StringLookup.decode("", ""));
        if (groups != null && groups.length() > 0) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group != null && groupId.equals(group.optString(StringLookup.decode("", "")))) {
                    JSONObject groupConfig = group.optJSONObject(StringLookup.decode("", ""));
                    if (groupConfig == null) {
                        return null;
                    }
                    return groupConfig.optString(key);
                }
            }
        }
        return null;
    }

    /**
     * Finds the first group with a matching id, then the first entry in that group's array whose
     * integer field equals index. optInt yields 0 when the field is missing or not numeric, so an
     * entry with no index field is matched by index 0.
     */
    @Nullable
    protected String findStringByIndex(String groupId, String key, int index) {
        JSONArray indexedConfigs;
        if (StringUtil.isEmpty(groupId)) {
            return null;
        }
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        String cachedValue = getCachedValue(groupId, key, index);
        if (StringUtil.isNotEmpty(cachedValue)) {
            return cachedValue;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson == null) {
            return null;
        }
        JSONArray groups = cacheJson.optJSONArray(StringLookup.decode("", ""));
        if (groups != null && groups.length() > 0) {
            int i = 0;
            while (true) {
                if (i >= groups.length()) {
                    indexedConfigs = null;
                    break;
                }
                JSONObject group = groups.optJSONObject(i);
                if (group != null && groupId.equals(group.optString(StringLookup.decode("", "")))) {
                    indexedConfigs = group.optJSONArray(StringLookup.decode("", ""));
                    break;
                }
                i++;
            }
            if (indexedConfigs != null && indexedConfigs.length() > 0) {
                for (int j = 0; j < indexedConfigs.length(); j++) {
                    JSONObject indexedConfig = indexedConfigs.optJSONObject(j);
                    if (indexedConfig != null && indexedConfig.optInt(StringLookup.decode("", "")) == index) {
                        JSONObject config = indexedConfig.optJSONObject(StringLookup.decode("", ""));
                        if (config == null) {
                            return null;
                        }
                        return config.optString(key);
                    }
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Reads only the top-level config and never looks inside groups.
     */
    @Override
    @NonNull
    public String getString(@NonNull String key, @NonNull String defaultValue) {
        String value = getStringFromCache(key);
        return StringUtil.isNotEmpty(value) ? value : defaultValue;
    }

    /**
     * Follows the same top-level path as getStringFromCache, but asks getCachedString first and
     * returns defaultValue in place of null or an empty string.
     */
    @NonNull
    public String getConfigString(@NonNull String key, @NonNull String defaultValue) {
        String cachedString = getCachedString(key);
        if (StringUtil.isNotEmpty(cachedString)) {
            return cachedString;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson == null) {
            return defaultValue;
        }
        JSONObject config = cacheJson.optJSONObject(StringLookup.decode("", ""));
        if (config == null) {
            return defaultValue;
        }
        String value = config.optString(key);
        return StringUtil.isEmpty(value) ? defaultValue : value;
    }

    /**
     * A group value overrides the top-level one, because the lookup goes through getStringValue;
     * an empty result skips parsing and returns the default directly.
     */
    @Override
    public long getLong(@NonNull String groupId, @NonNull String key, long defaultValue) {
        String stringValue = getStringValue(groupId, key);
        return StringUtil.isNotEmpty(stringValue) ? NumberUtil.parseLong(stringValue, defaultValue) : defaultValue;
    }

    /**
     * Uses the three-step indexed lookup, so an index with no entry still falls back to the group
     * value and then the top-level value before the default.
     */
    @Override
    public int getIntWithIndex(@NonNull String groupId, int index, @NonNull String key, int defaultValue) {
        String stringByIndex = getStringByIndex(groupId, index, key);
        return StringUtil.isNotEmpty(stringByIndex) ? NumberUtil.parseInt(stringByIndex, defaultValue) : defaultValue;
    }

    @Override
    public long getLongWithIndex(@NonNull String groupId, int index, @NonNull String key, long defaultValue) {
        String stringByIndex = getStringByIndex(groupId, index, key);
        return StringUtil.isNotEmpty(stringByIndex) ? NumberUtil.parseLong(stringByIndex, defaultValue) : defaultValue;
    }

    @Override
    public long getLongDefault(@NonNull String key, long defaultValue) {
        String value = getStringFromCache(key);
        return StringUtil.isNotEmpty(value) ? NumberUtil.parseLong(value, defaultValue) : defaultValue;
    }

    @Nullable
    protected String getStringValue(@NonNull String groupId, @NonNull String key) {
        // Step one: the value in the group's nested config, matched by group id.
        String groupValue = findStringInGroup(groupId, key);
        if (StringUtil.isNotEmpty(groupValue)) {
            return groupValue;
        }
        // 2. 在分组中没有，进入配置项中查找，如果存在直接返回，如果不存在，进入第3步
        String value = getStringFromCache(key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        // Null rather than an empty string, so callers can rely on a single isNotEmpty check.
        return null;
    }

    /**
     * Unlike findStringInGroup, reads the key directly from the group object rather than from its
     * nested config, asks getSlot first, and has no top-level fallback.
     */
    @Nullable
    protected String getStringInGroups(@NonNull String groupId, @NonNull String key) {
        if (StringUtil.isEmpty(groupId)) {
            return null;
        }
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        String cachedValue = getSlot(groupId, key);
        if (StringUtil.isNotEmpty(cachedValue)) {
            return cachedValue;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson == null) {
            return null;
        }
        JSONArray groups = cacheJson.optJSONArray(StringLookup.decode("", ""));
        if (groups != null && groups.length() > 0) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group != null && groupId.equals(group.optString(StringLookup.decode("", "")))) {
                    return group.optString(key);
                }
            }
        }
        return null;
    }

    @Override
    @Nullable
    public JSONArray getGroupArray(@NonNull String groupId) {
        // A cached array is used only when it has elements; an empty one falls through to the
        // JSON. The result may still be null when the matching group has no array.
        JSONArray cachedArray = getCachedArray(groupId);
        if (cachedArray != null && cachedArray.length() > 0) {
            return cachedArray;
        }
        if (this.cacheJson != null && !StringUtil.isEmpty(groupId)) {
            JSONArray groups = this.cacheJson.optJSONArray(StringLookup.decode("", ""));
            if (groups != null && groups.length() > 0) {
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.optJSONObject(i);
                    if (group != null && groupId.equals(group.optString(StringLookup.decode("", "")))) {
                        return group.optJSONArray(StringLookup.decode("", ""));
                    }
                }
            }
        }
        return null;
    }

    @Override
    @NonNull
    public String getStringWithIndex(@NonNull String groupId, int index, @NonNull String key, @NonNull String defaultValue) {
        String stringByIndex = getStringByIndex(groupId, index, key);
        return StringUtil.isNotEmpty(stringByIndex) ? stringByIndex : defaultValue;
    }

    @Override
    public int getIntFromGroup(@NonNull String groupId, @NonNull String key, int defaultValue) {
        String stringInGroups = getStringInGroups(groupId, key);
        return StringUtil.isNotEmpty(stringInGroups) ? NumberUtil.parseInt(stringInGroups, defaultValue) : defaultValue;
    }

    /**
     * Top-level lookup that every other lookup chain ends in; an empty key returns null before
     * anything else is consulted.
     */
    @Nullable
    protected String getStringFromCache(@NonNull String key) {
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        String cachedByKey = getCachedByKey(key);
        if (StringUtil.isNotEmpty(cachedByKey)) {
            return cachedByKey;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson == null) {
            return null;
        }
        JSONObject config = cacheJson.optJSONObject(StringLookup.decode("", ""));
        if (config == null) {
            return null;
        }
        return config.optString(key);
    }

    @Override
    @NonNull
    public String getStringOrDefault(@NonNull String groupId, @NonNull String key, @NonNull String defaultValue) {
        String stringValue = getStringValue(groupId, key);
        return StringUtil.isNotEmpty(stringValue) ? stringValue : defaultValue;
    }

    @Override
    @NonNull
    public String getStringOrDefaultInGroup(@NonNull String groupId, @NonNull String key, @NonNull String defaultValue) {
        String stringInGroups = getStringInGroups(groupId, key);
        return StringUtil.isNotEmpty(stringInGroups) ? stringInGroups : defaultValue;
    }

    /**
     * Falls back to the top-level field and then to a fixed default, so it returns the default
     * even when no cache is loaded.
     */
    @Override
    public String getAppKey() {
        String cachedAppKey = getCachedConfigKey();
        if (StringUtil.isNotEmpty(cachedAppKey)) {
            return cachedAppKey;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson != null) {
            return cacheJson.optString(StringLookup.decode("", ""), StringLookup.decode("", ""));
        }
        return StringLookup.decode("", "");
    }

    @Override
    public int getIntValueFromCache(@NonNull String key, int defaultValue) {
        String value = getStringFromCache(key);
        return StringUtil.isNotEmpty(value) ? NumberUtil.parseInt(value, defaultValue) : defaultValue;
    }

    /**
     * Returns an empty string when nothing is cached, and optString does the same for a missing
     * field, so mergeConfig can call equals on the result without a null check.
     */
    @Override
    public String getAccountId() {
        String cachedAccountId = getCachedAccountId();
        if (StringUtil.isNotEmpty(cachedAccountId)) {
            return cachedAccountId;
        }
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson != null) {
            return cacheJson.optString(StringLookup.decode("", ""));
        }
        return "";
    }

    /**
     * This method and the five after it return fixed answers that depend on neither the cache
     * contents nor, where one is given, the argument.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getIndex(String groupId, String key) {
        return -1;
    }

    @Override
    public int getDefaultIntValue(int value) {
        return -1;
    }

    @Override
    public int getIntPassThrough(int value) {
        return value;
    }

    @Override
    @Deprecated
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isDisabled(int value) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public long getLongInGroup(@NonNull String groupId, @NonNull String key, long defaultValue) {
        String stringInGroups = getStringInGroups(groupId, key);
        return StringUtil.isNotEmpty(stringInGroups) ? NumberUtil.parseLong(stringInGroups, defaultValue) : defaultValue;
    }

    @Override
    public double getDouble(@NonNull String groupId, @NonNull String key, double defaultValue) {
        String stringInGroups = getStringInGroups(groupId, key);
        return StringUtil.isNotEmpty(stringInGroups) ? NumberUtil.parseDouble(stringInGroups, defaultValue) : defaultValue;
    }

    @Override
    public float getFloat(@NonNull String groupId, @NonNull String key, float defaultValue) {
        String stringValue = getStringValue(groupId, key);
        return StringUtil.isNotEmpty(stringValue) ? NumberUtil.parseFloat(stringValue, defaultValue) : defaultValue;
    }

    @Override
    public int getIntByKey(@NonNull String groupId, @NonNull String key, int defaultValue) {
        String stringValue = getStringValue(groupId, key);
        return StringUtil.isNotEmpty(stringValue) ? NumberUtil.parseInt(stringValue, defaultValue) : defaultValue;
    }

    /**
     * Picks between two top-level lookups according to the flag, each with its own default.
     */
    @Override
    public String getStringByFlag(boolean flag) {
        return flag ? getString(StringLookup.decode("", ""), StringLookup.decode("", "")) : getString(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    /**
     * The AdCacheManager2 singleton is asked first, with groupId and params only; key is used only
     * in the fallback through the group and then the top-level config.
     */
    @Override
    public int getIntFromParams(@NonNull String groupId, @NonNull String key, Map<String, String> params, int defaultValue) {
        String lookupString = AdCacheManager2.getInstance().lookupString(groupId, params);
        if (StringUtil.isNotEmpty(lookupString)) {
            return NumberUtil.parseInt(lookupString, defaultValue);
        }
        String stringValue = getStringValue(groupId, key);
        return StringUtil.isNotEmpty(stringValue) ? NumberUtil.parseInt(stringValue, defaultValue) : defaultValue;
    }

    /**
     * Returns -1 in three cases: no cache, no section, or a missing field.
     */
    @Override
    public int getIntConfig() {
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson == null) {
            return -1;
        }
        JSONObject config = cacheJson.optJSONObject(StringLookup.decode("", ""));
        if (config == null) {
            return -1;
        }
        return config.optInt(StringLookup.decode("", ""), -1);
    }

    /**
     * Returns the live object without copying, so changes a caller makes to it affect later
     * lookups but are not written to the file.
     */
    @Override
    @Nullable
    public JSONObject getCacheJson() {
        return this.cacheJson;
    }

    /**
     * The expiry comes from the top-level config and defaults to 3600000 ms, which is one hour. A
     * value of zero or less returns false, and no recorded timestamp returns true. Otherwise the
     * result is true once the elapsed time exceeds the expiry: with the last update at 1000000 and
     * now at 5000000, the elapsed 4000000 is greater than 3600000, so it returns true; with now at
     * 3000000, it returns false.
     */
    @Override
    public boolean isCacheValid() {
        long expireTime = getLongDefault(StringLookup.decode("", ""), 3600000);
        if (expireTime <= 0) {
            return false;
        }
        long lastUpdateTime = SharedPrefsProvider.getSharedPreferences(this.mContext, StringLookup.decode("", "")).getLong(StringLookup.decode("", ""), -1);
        if (lastUpdateTime <= 0) {
            return true;
        }
        return System.currentTimeMillis() - lastUpdateTime > expireTime;
    }

    /**
     * Returns false whenever isCacheValid returns false. The group's expiry is resolved through
     * getLong, so a group value overrides the top-level value, with a default of one hour. The
     * timestamp key is a fixed prefix followed by groupId, and the elapsed-time comparison works
     * as in isCacheValid.
     */
    @Override
    public boolean shouldUpdateGroup(@NonNull String groupId) {
        if (!isCacheValid()) {
            return false;
        }
        long expireTime = getLong(groupId, StringLookup.decode("", ""), 3600000L);
        if (expireTime <= 0) {
            return false;
        }
        long lastUpdateTime = SharedPrefsProvider.getSharedPreferences(this.mContext, StringLookup.decode("", "")).getLong(StringLookup.decode("", "") + groupId, -1);
        if (lastUpdateTime <= 0) {
            return true;
        }
        return System.currentTimeMillis() - lastUpdateTime > expireTime;
    }

    @Override
    public String getPrimaryString() {
        return getString(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    @Override
    public String getSecondaryString() {
        return getString(StringLookup.decode("", ""), StringLookup.decode("", ""));
    }

    @Override
    public JSONObject getConfigObject() {
        JSONObject cacheJson = this.cacheJson;
        if (cacheJson != null) {
            return cacheJson.optJSONObject(StringLookup.decode("", ""));
        }
        return null;
    }

    /**
     * The field is set to null before saveToFile runs, so the save takes its delete branch and
     * removes the file.
     */
    @Override
    public synchronized void clearCache() {
        RunLog.d(TAG, StringLookup.decode("", ""));
        super.clearCache();
        this.cacheJson = null;
        saveToFile();
    }

    /**
     * Listeners receive the old and new versions of one section before any merging, through a
     * posted task. The first merge adopts newConfig itself, without copying it. Later merges work
     * on a deep copy and swap it in only when something changed, so readers never see a
     * half-merged object, and a JSONException part way through discards the copy and keeps the old
     * cache. The file and the timestamp are written only on change, but notifyListeners runs every
     * time.
     */
    @Override
    public synchronized void mergeConfig(@NonNull String configKey, @NonNull JSONObject newConfig) {
        RunLog.d(TAG, StringLookup.decode("", "") + configKey);
        JSONObject currentConfig = this.cacheJson;
        notifyChangedListeners(currentConfig == null ? null : currentConfig.optJSONObject(StringLookup.decode("", "")), newConfig == null ? null : newConfig.optJSONObject(StringLookup.decode("", "")));
        boolean changed = false;
        if (this.cacheJson == null) {
            this.cacheJson = newConfig;
            changed = true;
        } else {
            try {
                JSONObject merged = copyJson(this.cacheJson);
                JSONObject newGroupConfig = newConfig.optJSONObject(StringLookup.decode("", ""));
                if (newGroupConfig != null) {
                    // Sections are replaced whole, not merged key by key.
                    merged.put(StringLookup.decode("", ""), newGroupConfig);
                    changed = true;
                }
                JSONArray newGroups = newConfig.optJSONArray(StringLookup.decode("", ""));
                if (newGroups != null) {
                    JSONArray mergedGroups = merged.optJSONArray(StringLookup.decode("", ""));
                    if (mergedGroups == null) {
                        // With no existing groups, the incoming array is adopted as is and is
                        // shared with newConfig.
                        merged.put(StringLookup.decode("", ""), newGroups);
                        changed = true;
                    } else {
                        // 按分组 id 替换已有分组，不存在的分组追加到末尾
                        for (int i = 0; i < newGroups.length(); i++) {
                            JSONObject newGroup = newGroups.optJSONObject(i);
                            if (newGroup != null) {
                                String groupId = newGroup.optString(StringLookup.decode("", ""));
                                if (StringUtil.isNotEmpty(groupId)) {
                                    boolean replaced = false;
                                    int j = 0;
                                    while (true) {
                                        if (j >= mergedGroups.length()) {
                                            break;
                                        }
                                        JSONObject mergedGroup = mergedGroups.optJSONObject(j);
                                        if (mergedGroup != null && groupId.equals(mergedGroup.optString(StringLookup.decode("", "")))) {
                                            mergedGroups.put(j, newGroup);
                                            changed = true;
                                            replaced = true;
                                            break;
                                        }
                                        j++;
                                    }
                                    if (!replaced) {
                                        // Appended groups are searched by later iterations, so a
                                        // second new group with the same id replaces the one just
                                        // appended.
                                        mergedGroups.put(newGroup);
                                        changed = true;
                                    }
                                }
                            }
                        }
                    }
                }
                JSONObject newGlobalConfig = newConfig.optJSONObject(StringLookup.decode("", ""));
                if (newGlobalConfig != null) {
                    merged.put(StringLookup.decode("", ""), newGlobalConfig);
                    changed = true;
                }
                // The app key is overwritten only when the new value, after its default, is
                // non-empty.
                String appKey = newConfig.optString(StringLookup.decode("", ""), StringLookup.decode("", ""));
                if (StringUtil.isNotEmpty(appKey)) {
                    merged.put(StringLookup.decode("", ""), appKey);
                    changed = true;
                }
                String accountId = newConfig.optString(StringLookup.decode("", ""));
                // A missing field gives optString an empty string, which differs from any stored
                // id, so a merge without the field overwrites the stored id with an empty string.
                if (!getAccountId().equals(accountId)) {
                    merged.put(StringLookup.decode("", ""), accountId);
                    changed = true;
                }
                JSONObject newExtraConfig = newConfig.optJSONObject(StringLookup.decode("", ""));
                if (newExtraConfig != null) {
                    merged.put(StringLookup.decode("", ""), newExtraConfig);
                    changed = true;
                }
                // The swap happens only here, after every step has succeeded.
                if (changed) {
                    this.cacheJson = merged;
                }
            } catch (JSONException e) {
                // Logs the current cache, which is still the pre-merge object because the copy was
                // never swapped in.
                RunLog.e(TAG, StringLookup.decode("", ""), this.cacheJson.toString());
                NHLogger.sendException(e);
            }
        }
        if (changed) {
            saveToFile();
            this.saveKeyTimestamp(configKey);
        }
        notifyListeners(configKey);
    }

    private void saveKeyTimestamp(@NonNull String configKey) {
        SharedPreferences.Editor edit = SharedPrefsProvider.getSharedPreferences(this.mContext, StringLookup.decode("", "")).edit();
        // The key is a fixed prefix followed by configKey. apply queues the preferences write
        // asynchronously and does not report failure.
        edit.putLong(StringLookup.decode("", "") + configKey, System.currentTimeMillis());
        edit.apply();
    }

    /**
     * A listener is filed under each of its keys, and a listener with no keys is ignored.
     * Duplicates are not checked, so adding the same listener twice gives two callbacks per
     * change.
     */
    @Override
    public void addConfigListener(@NonNull ServerConfig.ConfigListener listener) {
        String[] keys = listener.getKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                synchronized (this.callbacksByKey) {
                    ArrayList<ServerConfig.ConfigListener> listeners = this.callbacksByKey.get(key);
                    if (listeners == null) {
                        listeners = new ArrayList<>();
                        this.callbacksByKey.put(key, listeners);
                    }
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * ArrayList.remove drops one occurrence, which balances one earlier add. A list that becomes
     * empty is removed from the map, so notifyChangedListeners can skip work when no keys remain.
     */
    @Override
    public void removeConfigListener(@NonNull ServerConfig.ConfigListener listener) {
        String[] keys = listener.getKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                synchronized (this.callbacksByKey) {
                    ArrayList<ServerConfig.ConfigListener> listeners = this.callbacksByKey.get(key);
                    if (listeners != null) {
                        listeners.remove(listener);
                        if (listeners.isEmpty()) {
                            this.callbacksByKey.remove(key);
                        }
                    } else {
                        LogUtil.e(StringLookup.decode("", ""), TAG, StringLookup.decode("", "") + key);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the new section is null or when no listeners exist; the emptiness check
     * runs without the lock. The posted task holds the callbacksByKey lock for the whole dispatch,
     * so add and remove calls from other threads wait until it finishes.
     */
    @WorkerThread
    private void notifyChangedListeners(@Nullable final JSONObject oldConfig, @Nullable final JSONObject newConfig) {
        if (newConfig == null) {
            return;
        }
        if (!this.callbacksByKey.isEmpty()) {
            ThreadUtils.post(0, new Runnable() {
                @Override
                public void run() {
                    synchronized (LocalConfigCache.this.callbacksByKey) {
                        for (Map.Entry<String, ArrayList<ServerConfig.ConfigListener>> entry : LocalConfigCache.this.callbacksByKey.entrySet()) {
                            String key = entry.getKey();
                            Object oldValue = null;
                            Object newValue = null;
                            try {
                                oldValue = oldConfig == null ? null : oldConfig.get(key);
                                newValue = newConfig.get(key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // JSONObject and JSONArray do not override equals, so a nested value
                            // read from a different parse always counts as changed; plain strings
                            // and numbers are compared by value.
                            if (newValue != null && !newValue.equals(oldValue)) {
                                ArrayList<ServerConfig.ConfigListener> listeners = entry.getValue();
                                if (listeners != null && !listeners.isEmpty()) {
                                    for (ServerConfig.ConfigListener listener : listeners) {
                                        listener.onConfigChanged(key, newValue);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * keyName is used as a group id. The result is true when that group's own field for a fixed
     * key is non-empty.
     */
    @Override
    public boolean hasValue(String keyName) {
        return StringUtil.isNotEmpty(this.getStringOrDefaultInGroup(keyName, StringLookup.decode("", ""), ""));
    }

    /**
     * This and the readers below read fixed keys directly from the group object, returning -1 or
     * an empty string when a value is absent.
     */
    @Override
    public int getIntValue(@NonNull String groupId) {
        return this.getIntFromGroup(groupId, StringLookup.decode("", ""), -1);
    }

    @Override
    public String getTextValue(@NonNull String groupId) {
        return this.getStringOrDefaultInGroup(groupId, StringLookup.decode("", ""), "");
    }

    @Override
    public String getLabel(@NonNull String groupId) {
        return this.getStringOrDefaultInGroup(groupId, StringLookup.decode("", ""), "");
    }

    @Override
    public String getSummary(@NonNull String groupId) {
        return this.getStringOrDefaultInGroup(groupId, StringLookup.decode("", ""), "");
    }

    @Override
    public String getContent(@NonNull String groupId) {
        return this.getStringOrDefaultInGroup(groupId, StringLookup.decode("", ""), "");
    }

    @Nullable
    @Override
    public JSONObject parseJsonObject(@NonNull String groupId) {
        // A missing value and malformed JSON both give null; a parse error is only printed.
        String jsonString = this.getStringOrDefaultInGroup(groupId, StringLookup.decode("", ""), null);
        if (StringUtil.isEmpty(jsonString)) {
            return null;
        }
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public JSONArray parseJsonArray(String groupId) {
        // Works like parseJsonObject but expects a JSON array.
        String jsonString = this.getStringOrDefaultInGroup(groupId, StringLookup.decode("", ""), null);
        if (StringUtil.isEmpty(jsonString)) {
            return null;
        }
        try {
            return new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean getBoolean(String groupId) {
        // True only when the group field parses to exactly 1; a missing value becomes 0 and gives
        // false, and "2" also gives false.
        return this.getIntFromGroup(groupId, StringLookup.decode("", ""), 0) == 1;
    }

    @Override
    public boolean getBooleanDefaultTrue(String groupId) {
        // Goes through the nested group config and then the top-level config, defaulting to 1, so
        // a missing value reads as true; only an explicit value other than 1, such as "0", gives
        // false.
        return this.getIntByKey(groupId, StringLookup.decode("", ""), 1) == 1;
    }
}
