/*
 * Stores this SDK's local configuration as one main JSON file plus one JSON file per slot key,
 * both read from a directory under the app's private files dir. The constructor reads the main
 * file into six fields; per-slot objects are read from disk on demand and kept in configMap.
 * Lookups ask an inherited cache helper first, then the slot's JSON, and some fall back to the
 * common section; typed getters parse that string with NumberUtil and return the default when it
 * is empty. updateConfig applies a new payload: it queues change notices against the old common
 * section, replaces fields, rewrites the files, records an update time that isExpired reads, and
 * notifies listeners. migrateConfig is a static background job that splits an older single file
 * into this layout.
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
import com.elravo.sdk.business.config.server.listener.ConfigChangeListener;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.NumberUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;
import com.elravo.sdk.util.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理本地配置数据的存取操作
 */
public class ServerConfigService extends BaseCacheService {

    /**
     * Slot JSON objects keyed by slot key. loadConfigFile fills it on a disk read, and
     * updateConfig fills it on a matching item. Only reset empties it. Access is guarded by this
     * instance's monitor.
     */
    @NonNull
    private final HashMap<String, JSONObject> configMap = new HashMap<>();

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * This and the next five fields mirror sections of the main file. Each stays null when the
     * file is missing, unreadable or lacks that section, and reset sets all six back to null.
     */
    @Nullable
    private JSONObject serverConfig;
    @Nullable
    private String version;
    @Nullable
    private JSONObject ruleConfig;
    @Nullable
    private String appKey;
    @Nullable
    private JSONObject commonConfig;
    @Nullable
    private JSONObject extraConfig;

    // 最近一次 checkCacheDir 的检查结果
    private static boolean cacheDirExists = false;

    /**
     * loadConfig does disk I/O on the calling thread, so the fields are filled before any getter
     * can run.
     */
    public ServerConfigService(@NonNull Context context, @NonNull AdContext adContext) {
        super(context, adContext);
        loadConfig();
    }

    /**
     * 加载本地主配置文件
     */
    private synchronized void loadConfig() {
        // Any failure, including malformed JSON, is only reported, and the fields keep their
        // previous values. Missing sections become null through optJSONObject; a missing app key
        // becomes an empty string through optString.
        try {
            String result = FileUtil2.readFile(getConfigDir(mContext) + File.separator + StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (StringUtil.isNotEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                version = jsonObject.optString(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                appKey = jsonObject.optString(StringLookup.lookup("", ""));
                serverConfig = jsonObject.optJSONObject(StringLookup.lookup("", ""));
                commonConfig = jsonObject.optJSONObject(StringLookup.lookup("", ""));
                extraConfig = jsonObject.optJSONObject(StringLookup.lookup("", ""));
                ruleConfig = jsonObject.optJSONObject(StringLookup.lookup("", ""));
            }
        } catch (Throwable throwable) {
            NHLogger.sendException(throwable);
        }
    }

    /**
     * 获取配置目录
     */
    private String getConfigDir(Context context) {
        // Both the main file and every per-slot file are resolved under this directory, and reset
        // deletes the whole tree.
        return context.getFilesDir() + File.separator + StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
    }

    /**
     * 获取缓存根路径
     */
    private static String getCacheRootDir(Context context) {
        // checkCacheDir tests this path, and migrateConfig writes to it once it has finished or
        // found nothing to migrate.
        return context.getFilesDir() + File.separator + StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
    }

    /**
     * 检查缓存根路径是否存在
     *
     * @param context Application Context
     * @return 检查结果
     */
    public static boolean checkCacheDir(Context context) {
        // The result is kept in the static field as well as returned, so it is shared by all
        // instances.
        cacheDirExists = FileUtil2.exists(getCacheRootDir(context));
        RunLog.i(TAG, StringLookup.lookup("", "") + cacheDirExists);
        return cacheDirExists;
    }

    /**
     * 迁移旧配置到新的配置文件
     */
    public static void migrateConfig(final Context context) {
        // The work is posted to ThreadUtils and this method returns at once; nothing here waits
        // for it, including a ServerConfigService built right after.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

                String oldDirPath = context.getFilesDir() + File.separator + StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
                String oldFilePath = StringLookup.lookup("", "");
                String oldContent = FileUtil2.readFile(oldDirPath, oldFilePath);

                // With no old content there is nothing to split. The path checkCacheDir tests is
                // still written, so a later check reports it as present.
                if (StringUtil.isEmpty(oldContent)) {
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    File oldRootDir = new File(getCacheRootDir(context));
                    FileUtil2.writeFile(oldRootDir, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
                    return;
                }

                // Each section is copied only when it is present in the old JSON, so absent
                // sections stay absent in the new main file instead of being written as empty
                // values.
                try {
                    JSONObject oldConfigJson = new JSONObject(oldContent);
                    JSONObject mainJson = new JSONObject();

                    JSONObject rule = oldConfigJson.optJSONObject(StringLookup.lookup("", ""));
                    if (rule != null) {
                        mainJson.put(StringLookup.lookup("", ""), rule);
                    }
                    JSONObject server = oldConfigJson.optJSONObject(StringLookup.lookup("", ""));
                    if (server != null) {
                        mainJson.put(StringLookup.lookup("", ""), server);
                    }
                    JSONObject common = oldConfigJson.optJSONObject(StringLookup.lookup("", ""));
                    if (common != null) {
                        mainJson.put(StringLookup.lookup("", ""), common);
                    }
                    String version = oldConfigJson.optString(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    if (StringUtil.isNotEmpty(version)) {
                        mainJson.put(StringLookup.lookup("", ""), version);
                    }
                    String appKey = oldConfigJson.optString(StringLookup.lookup("", ""));
                    if (StringUtil.isNotEmpty(appKey)) {
                        mainJson.put(StringLookup.lookup("", ""), appKey);
                    }
                    JSONObject extra = oldConfigJson.optJSONObject(StringLookup.lookup("", ""));
                    if (extra != null) {
                        mainJson.put(StringLookup.lookup("", ""), extra);
                    }

                    // The main file is written before the per-item files. An exception anywhere in
                    // this block skips the final write, so the path checkCacheDir tests stays
                    // unwritten.
                    writeCacheFile(context, StringLookup.lookup("", ""), mainJson.toString());

                    // Each element of the old item array becomes its own file, named by a
                    // looked-up field of that element, in the same shape that loadConfigFile later
                    // reads back.
                    JSONArray itemJsonArray = oldConfigJson.optJSONArray(StringLookup.lookup("", ""));
                    if (itemJsonArray != null) {
                        for (int i = 0; i < itemJsonArray.length(); i++) {
                            JSONObject itemJson = itemJsonArray.optJSONObject(i);
                            String fileName = itemJson.optString(StringLookup.lookup("", ""));
                            writeCacheFile(context, fileName, itemJson.toString());
                        }
                    }

                    // The path checkCacheDir tests is written only after the main file and every
                    // item file have been handled.
                    File oldRootDir = new File(getCacheRootDir(context));
                    FileUtil2.writeFile(oldRootDir, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));

                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } catch (Throwable throwable) {
                    NHLogger.sendException(throwable);
                }
            }
        });
    }

    /**
     * 将内容写入配置目录下的指定文件
     */
    private static void writeCacheFile(Context context, String fileName, String content) {
        // Null content is ignored here. Empty content is skipped by the check below, so it creates
        // neither a file nor its directory.
        if (content == null) {
            return;
        }
        String dirPath = context.getFilesDir() + File.separator + StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
        File file = new File(dirPath, fileName);
        if (StringUtil.isNotEmpty(content)) {
            if (!file.getParentFile().exists()) {
                // noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
            }
            FileUtil2.writeFile(file, content, false, StringLookup.lookup("", ""));
        }
    }

    /**
     * 从指定广告位的索引数组中获取 String 类型字段。
     * <p>
     * 先按索引查找，未命中时按广告位查找。
     * </p>
     */
    @Nullable
    private String getIndexedString(@NonNull String slotID, int targetIndex, @NonNull String key) {
        // Three-level chain: the entry for this persistent id, then the slot-level data object,
        // then the common section. Example: slot A with id 3 lacks the key, so the slot's data
        // value is used; if that is empty too, the common value is used, else null.
        String value = findIndexedValue(slotID, key, targetIndex);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        return getConfigString(slotID, key);
    }

    /**
     * 获取指定 key 的 JSON 配置，内存中没有时从本地文件加载
     */
    @Nullable
    private synchronized JSONObject getConfigObject(String configKey) {
        // A miss reads the file. An empty or failed read is not cached, so each later call for
        // that key reads the disk again.
        JSONObject jsonObject = configMap.get(configKey);

        if (jsonObject == null) {
            jsonObject = loadConfigFile(configKey);
        }

        return jsonObject;
    }

    /**
     * 保存更新时间
     */
    private void saveUpdateTime(@NonNull String aspid) {
        // Saves the current wall-clock millis under a per-slot key in named SharedPreferences.
        // apply commits in the background, so a read right after may still see the old value.
        SharedPreferences.Editor editor = SharedPrefsProvider.getSharedPreferences(mContext, StringLookup.lookup("", "")).edit();
        editor.putLong(StringLookup.lookup("", "") + aspid, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 从本地加载指定 key 的配置文件并放入内存
     */
    @Nullable
    private synchronized JSONObject loadConfigFile(String configKey) {
        // Only JSONException is caught. An empty read returns null and leaves configMap unchanged.
        JSONObject jsonObject = null;
        try {
            String result = FileUtil2.readFile(getConfigDir(mContext) + File.separator + configKey, StringLookup.lookup("", ""));
            if (StringUtil.isNotEmpty(result)) {
                jsonObject = new JSONObject(result);
                configMap.put(configKey, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 将配置写入本地 JSON 文件
     */
    private synchronized void writeConfigFile(String filePath, JSONObject jsonObject) {
        // Null input or an empty serialization writes nothing. The caller must update configMap
        // itself; this only touches disk.
        if (jsonObject == null) {
            return;
        }
        File file = new File(getConfigDir(mContext), filePath);
        String bodyContent = jsonObject.toString();
        if (StringUtil.isNotEmpty(bodyContent)) {
            if (!file.getParentFile().exists()) {
                // noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
            }
            FileUtil2.writeFile(file, bodyContent, false, StringLookup.lookup("", ""));
        }
    }

    /**
     * 从指定广告位的缓存配置中获取 String 类型字段。
     * <p>
     * 同步查找广告位的配置 JSON 对象，并从其中的子对象提取指定 key 对应的字符串值。
     * </p>
     *
     * @param slotID 广告位 ID
     * @param key    配置字段名
     * @return 配置值字符串，未命中时返回 null 或空字符串
     */
    @Nullable
    protected synchronized String getCachedString(@NonNull String slotID, @NonNull String key) {
        // Empty arguments give null. The inherited getNestedSlot answer is used first. Otherwise
        // the key is read from a nested data object in the slot JSON, and optString yields an
        // empty string when the key is missing there.
        if (StringUtil.isEmpty(slotID) || StringUtil.isEmpty(key)) {
            return null;
        }
        String value = getNestedSlot(slotID, key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        JSONObject jsonObject = getConfigObject(slotID);
        if (jsonObject == null) {
            return null;
        }
        JSONObject dataObject = jsonObject.optJSONObject(StringLookup.lookup("", ""));
        if (dataObject == null) {
            return null;
        }
        return dataObject.optString(key);
    }

    /**
     * 从指定广告位的配置中获取 String 类型字段
     * <p>
     * 先查广告位配置，未命中时再查通用配置。
     * </p>
     *
     * @param slotID 广告位 ID
     * @param key    配置字段名
     * @return 配置值字符串，未命中时返回 null
     */
    @Nullable
    protected String getConfigString(@NonNull String slotID, @NonNull String key) {
        // Slot-level nested data first, then the common section. Empty results at both levels
        // collapse to null, so callers see either a non-empty string or null.
        String cached = getCachedString(slotID, key);
        if (StringUtil.isNotEmpty(cached)) {
            return cached;
        }
        String fallback = getConfigValue(key);
        if (StringUtil.isNotEmpty(fallback)) {
            return fallback;
        }
        return null;
    }

    /**
     * 从指定广告位的配置中获取 String 类型字段值。
     * <p>
     * 先查找广告位的配置 JSON 对象，再从中提取 String 字段。
     * </p>
     *
     * @param slotID 广告位 ID
     * @param key    配置字段名
     * @return 配置值字符串，未命中时返回 null 或空字符串
     */
    @Nullable
    protected synchronized String getStringValue(@NonNull String slotID, @NonNull String key) {
        // Unlike getCachedString, the key is read at the top level of the slot JSON, not from its
        // nested data object, and there is no fallback to the common section. The inherited
        // getSlot is asked first.
        if (StringUtil.isEmpty(slotID) || StringUtil.isEmpty(key)) {
            return null;
        }
        String value = getSlot(slotID, key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        JSONObject jsonObject = getConfigObject(slotID);
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optString(key);
    }

    /**
     * 从通用配置中获取 String 类型字段
     */
    @Nullable
    protected synchronized String getConfigValue(@NonNull String key) {
        // The inherited getCachedByKey answer wins. Otherwise the common section from the main
        // file or the last updateConfig is used.
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        String value = getCachedByKey(key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        JSONObject common = this.commonConfig;
        if (common == null) {
            return null;
        }
        return common.optString(key);
    }

    @Override
    @NonNull
    public String getStringOrDefault(@NonNull String key, @NonNull String defaultValue) {
        // An empty string in config counts as absent, so the default is returned.
        String configValue = getConfigValue(key);
        if (StringUtil.isNotEmpty(configValue)) {
            return configValue;
        }
        return defaultValue;
    }

    @Override
    @NonNull
    public synchronized String getServerString(@NonNull String key, @NonNull String defaultValue) {
        // The inherited single-key cache lookup is asked first, then the server section. An empty
        // value at either step yields the default.
        String cacheValue = getCachedString(key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return cacheValue;
        }
        if (serverConfig == null) {
            return defaultValue;
        }
        String retValue = serverConfig.optString(key);
        if (StringUtil.isEmpty(retValue)) {
            retValue = defaultValue;
        }
        return retValue;
    }

    @Override
    public int getIntIndexed(@NonNull String slotID, int persistentId, @NonNull String key, int defaultValue) {
        // Goes through the indexed chain, so a value for this persistent id overrides the
        // slot-level and common values. Parsing is left to NumberUtil with the same default.
        String cacheValue = getIndexedString(slotID, persistentId, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseInt(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the top-level slot lookup only, with no common fallback.
     */
    @Override
    public long getLongFromCache(@NonNull String slotID, @NonNull String key, long defaultValue) {
        String cacheValue = getStringValue(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseLong(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the slot-then-common chain, so the common section can supply a value for every slot.
     */
    @Override
    public int getIntWithDefault(@NonNull String slotID, @NonNull String key, int defaultValue) {
        String cacheValue = getConfigString(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseInt(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the top-level slot lookup only, with no common fallback.
     */
    @Override
    public int getIntFromCache(@NonNull String slotID, @NonNull String key, int defaultValue) {
        String cacheValue = getStringValue(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseInt(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the top-level slot lookup only, with no common fallback.
     */
    @Override
    public double getDouble(@NonNull String slotID, @NonNull String key, double defaultValue) {
        String cacheValue = getStringValue(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseDouble(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the slot-then-common chain. isExpired reads its expiry through this getter.
     */
    @Override
    public long getLongConfig(@NonNull String slotID, @NonNull String key, long defaultValue) {
        String cacheValue = getConfigString(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseLong(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the slot-then-common chain.
     */
    @Override
    public float getFloat(@NonNull String slotID, @NonNull String key, float defaultValue) {
        String cacheValue = getConfigString(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseFloat(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Reads the common section only; no slot is involved.
     */
    @Override
    public long getLongValue(@NonNull String key, long defaultValue) {
        String strValue = getConfigValue(key);
        if (StringUtil.isNotEmpty(strValue)) {
            return NumberUtil.parseLong(strValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Reads the common section only; no slot is involved.
     */
    @Override
    public int getIntValue(@NonNull String key, int defaultValue) {
        String strValue = getConfigValue(key);
        if (StringUtil.isNotEmpty(strValue)) {
            return NumberUtil.parseInt(strValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the indexed chain, parsed as a long.
     */
    @Override
    public long getLongIndexed(@NonNull String slotID, int persistentId, @NonNull String key, long defaultValue) {
        String cacheValue = getIndexedString(slotID, persistentId, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return NumberUtil.parseLong(cacheValue, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the indexed chain. An empty result returns the default.
     */
    @Override
    @NonNull
    public String getStringIndexed(@NonNull String slotID, int persistentId, @NonNull String key, @NonNull String defaultValue) {
        String cacheValue = getIndexedString(slotID, persistentId, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return cacheValue;
        }
        return defaultValue;
    }

    /**
     * Uses the slot-then-common chain. An empty result returns the default.
     */
    @Override
    @NonNull
    public String getCachedStringOr(@NonNull String slotID, @NonNull String key, @NonNull String defaultValue) {
        String cacheValue = getConfigString(slotID, key);
        if (StringUtil.isNotEmpty(cacheValue)) {
            return cacheValue;
        }
        return defaultValue;
    }

    @Override
    public int getIntByKey(@NonNull String slotID) {
        // A missing or empty value yields -1.
        return getIntFromCache(slotID, StringLookup.lookup("", ""), -1);
    }

    @Override
    public int getIntWithParams(@NonNull String slotID, @NonNull String key, Map<String, String> extraParams, int defaultValue) {
        // 优先查 AdCacheManager
        String value = AdCacheManager2.getInstance().lookupString(slotID, extraParams);
        if (StringUtil.isNotEmpty(value)) {
            return NumberUtil.parseInt(value, defaultValue);
        }
        // fallback 到广告位配置
        String configValue = getConfigString(slotID, key);
        if (StringUtil.isNotEmpty(configValue)) {
            return NumberUtil.parseInt(configValue, defaultValue);
        }
        return defaultValue;
    }

    @Override
    @Nullable
    public synchronized JSONArray getConfigArray(@NonNull String slotID) {
        // An empty slot id gives null. An inherited array counts only when it is non-empty;
        // otherwise the array is read from the slot JSON, and that result may be null.
        if (StringUtil.isEmpty(slotID)) {
            return null;
        }
        JSONArray array = getCachedArray(slotID);
        if (array != null && array.length() > 0) {
            return array;
        }
        JSONObject jsonObject = getConfigObject(slotID);
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONArray(StringLookup.lookup("", ""));
    }

    @Override
    public boolean isExpired(@NonNull String slotID) {
        // isCacheEnabled returns true in this class, so this early exit is not taken here.
        if (!isCacheEnabled()) {
            return false;
        }
        // With no configured value, the expiry defaults to 60 × 60 × 1000 = 3,600,000 ms, one
        // hour. A zero or negative value means the slot never expires.
        long expiredTime = getLongConfig(slotID, StringLookup.lookup("", ""), 60L * 60L * 1000L);
        if (expiredTime <= 0L) {
            return false;
        }
        // A missing timestamp reads as -1, so a slot that was never updated counts as expired.
        long updateTime = SharedPrefsProvider.getSharedPreferences(mContext, StringLookup.lookup("", "")).getLong(StringLookup.lookup("", "") + slotID,
                -1);
        if (updateTime <= 0L) {
            return true;
        }
        // Example: last update 70 minutes ago with the default expiry gives 4,200,000 > 3,600,000,
        // so the slot is expired.
        return ((System.currentTimeMillis() - updateTime) > expiredTime);
    }

    @Override
    public JSONObject getRuleConfig() {
        // Returns the field itself, so changes made by a caller also change this service's state.
        return ruleConfig;
    }

    @Override
    public boolean isEnabled(String slotID) {
        // Only an exact 1 counts. A missing value gives 0, so the answer is false.
        return getIntFromCache(slotID, StringLookup.lookup("", ""), 0) == 1;
    }

    @Override
    public boolean hasValue(String slotID) {
        // True when the slot's top-level lookup gives a non-empty string.
        return StringUtil.isNotEmpty(getStringOr(slotID, StringLookup.lookup("", ""), ""));
    }

    @Override
    public boolean isFlagOn(String slotID) {
        // The default is 1, so the flag is on unless slot or common config sets another number.
        return getIntWithDefault(slotID, StringLookup.lookup("", ""), 1) == 1;
    }

    @Override
    public String getBannerText(@NonNull String slotID) {
        // This and the next three text getters use the top-level slot lookup and return an empty
        // string when nothing is found.
        return getStringOr(slotID, StringLookup.lookup("", ""), "");
    }

    @Override
    public String getDescription(@NonNull String slotID) {
        return getStringOr(slotID, StringLookup.lookup("", ""), "");
    }

    @Override
    public String getButtonText(@NonNull String slotID) {
        return getStringOr(slotID, StringLookup.lookup("", ""), "");
    }

    @Override
    public String getTitleText(@NonNull String slotID) {
        return getStringOr(slotID, StringLookup.lookup("", ""), "");
    }

    @Override
    public JSONArray getJsonArray(String slotID) {
        // Malformed JSON is printed and null is returned. An empty value returns null before any
        // parsing.
        String object = getStringOr(slotID, StringLookup.lookup("", ""), null);
        if (StringUtil.isEmpty(object)) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public String getPrimaryString() {
        // Common-section lookup with a looked-up default.
        return getStringOrDefault(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public String getSecondaryString() {
        return getStringOrDefault(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public String getEnvironmentString(boolean encoded) {
        // The flag only selects which looked-up key and default pair is read from the common
        // section.
        if (encoded) {
            return getStringOrDefault(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            return getStringOrDefault(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    @Override
    public String getVersion() {
        // A non-empty cached version overwrites the field as a side effect, so later calls keep it
        // even if the cache empties.
        String cacheValue = getCachedVersion();
        if (StringUtil.isNotEmpty(cacheValue)) {
            this.version = cacheValue;
        }
        return StringUtil.isNotEmpty(version) ? version : StringLookup.lookup("", "");
    }

    @Override
    public String getAppKey() {
        // Same pattern as getVersion, but the final fallback is an empty string.
        String cacheValue = getCachedConfigKey();
        if (StringUtil.isNotEmpty(cacheValue)) {
            this.appKey = cacheValue;
        }
        return StringUtil.isNotEmpty(appKey) ? appKey : "";
    }

    @Nullable
    @Override
    public JSONObject getExtraConfig(@NonNull String slotID) {
        // The slot id is not consulted; every slot gets the same extra section.
        return extraConfig;
    }

    @Override
    public synchronized void updateConfig(@NonNull String key, @NonNull JSONObject jsonObject) {
        // notifyChanges runs before commonConfig is replaced, so the queued job compares the new
        // common section with the old object captured here.
        RunLog.d(TAG, StringLookup.lookup("", "") + key);
        JSONObject commonCur = jsonObject.optJSONObject(StringLookup.lookup("", ""));
        notifyChanges(commonConfig, commonCur);
        JSONObject serverCur = jsonObject.optJSONObject(StringLookup.lookup("", ""));
        // The server, rule and common sections are replaced only when present, and the version
        // only when non-empty. The app key and extra section are always overwritten, so a payload
        // lacking them clears them.
        if (serverCur != null) {
            this.serverConfig = serverCur;
        }
        String versionStr = jsonObject.optString(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (StringUtil.isNotEmpty(versionStr)) {
            this.version = versionStr;
        }
        this.appKey = jsonObject.optString(StringLookup.lookup("", ""));
        JSONObject ruleCur = jsonObject.optJSONObject(StringLookup.lookup("", ""));
        if (ruleCur != null) {
            this.ruleConfig = ruleCur;
        }
        if (commonCur != null) {
            commonConfig = commonCur;
        }
        this.extraConfig = jsonObject.optJSONObject(StringLookup.lookup("", ""));
        try {
            // Rewrites the main file from the merged state. org.json drops a key whose value put
            // is given as null, so missing sections are left out. A failure is reported and does
            // not stop the slot update below.
            JSONObject mainJson = new JSONObject();
            mainJson.put(StringLookup.lookup("", ""), version);
            mainJson.put(StringLookup.lookup("", ""), appKey);
            mainJson.put(StringLookup.lookup("", ""), ruleConfig);
            mainJson.put(StringLookup.lookup("", ""), serverConfig);
            mainJson.put(StringLookup.lookup("", ""), commonConfig);
            mainJson.put(StringLookup.lookup("", ""), extraConfig);
            writeConfigFile(StringLookup.lookup("", ""), mainJson);
        } catch (Throwable throwable) {
            NHLogger.sendException(throwable);
        }

        // Only the item whose looked-up id equals key is cached and written; other items in the
        // payload are ignored.
        JSONArray itemArray = jsonObject.optJSONArray(StringLookup.lookup("", ""));
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemData = itemArray.optJSONObject(i);
                if (itemData == null) {
                    continue;
                }
                String itemKey = itemData.optString(StringLookup.lookup("", ""));
                if (key.equals(itemKey)) {
                    configMap.put(itemKey, itemData);
                    writeConfigFile(itemKey, itemData);
                }
            }
        }
        // The update time is saved even when no matching item was found, which restarts the expiry
        // window checked by isExpired.
        saveUpdateTime(key);

        notifyListeners(key);
    }

    @Override
    public void unregisterListener(@NonNull ConfigChangeListener listener) {
        // The lock is taken once per key. An emptied list is removed, so listenerMap.isEmpty in
        // notifyChanges reflects whether anyone is registered.
        String[] keys = listener.getKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                synchronized (listenerMap) {
                    ArrayList<ConfigChangeListener> list = listenerMap.get(key);
                    if (list != null) {
                        list.remove(listener);
                        if (list.isEmpty()) {
                            listenerMap.remove(key);
                        }
                    } else {
                        LogUtil.e(StringLookup.lookup("", ""), TAG, StringLookup.lookup("", "") + key);
                    }
                }
            }
        }
    }

    @Override
    public void registerListener(@NonNull ConfigChangeListener listener) {
        // ArrayList allows duplicates, so registering the same listener twice makes it get two
        // calls per change. Each unregister removes one occurrence.
        String[] keys = listener.getKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                synchronized (listenerMap) {
                    ArrayList<ConfigChangeListener> list = listenerMap.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        listenerMap.put(key, list);
                    }
                    list.add(listener);
                }
            }
        }
    }

    /**
     * 对比新旧通用配置，把发生变化的值通知给注册了对应 key 的监听者
     */
    @WorkerThread
    private void notifyChanges(@Nullable final JSONObject oldConfig, @Nullable final JSONObject newConfig) {
        // A null new section sends no notices. The emptiness check happens outside the lock, and
        // the comparison runs later on the job posted through ThreadUtils.
        if (newConfig == null) {
            return;
        }
        if (!listenerMap.isEmpty()) {
            ThreadUtils.post(0, new Runnable() {
                @Override
                public void run() {
                    synchronized (listenerMap) {
                        // For each registered key, values are compared with equals. If either get
                        // throws, newValue stays null and the key is skipped. Callbacks run while
                        // the listenerMap lock is held.
                        for (Map.Entry<String, ArrayList<ConfigChangeListener>> entry : listenerMap.entrySet()) {
                            String key = entry.getKey();
                            Object newValue = null;
                            Object oldValue = null;
                            try {
                                oldValue = oldConfig == null ? null : oldConfig.get(key);
                                newValue = newConfig.get(key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (newValue != null && !newValue.equals(oldValue)) {
                                ArrayList<ConfigChangeListener> listeners = entry.getValue();
                                if (listeners != null && !listeners.isEmpty()) {
                                    for (ConfigChangeListener listener : listeners) {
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

    @Override
    public synchronized int getServerInt() {
        // Returns -1 when there is no server section, or when optInt finds no usable value.
        if (serverConfig == null) {
            return -1;
        }
        return serverConfig.optInt(StringLookup.lookup("", ""), -1);
    }

    @Nullable
    protected synchronized String findIndexedValue(String slotID, String key, int persistentId) {
        // Empty arguments give null. The inherited cached value wins; otherwise the slot's array
        // is scanned for an element with this persistent id.
        if (StringUtil.isEmpty(slotID) || StringUtil.isEmpty(key)) {
            return null;
        }
        String value = getCachedValue(slotID, key, persistentId);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }
        JSONObject jsonObject = getConfigObject(slotID);
        if (jsonObject == null) {
            return null;
        }
        JSONArray array = jsonObject.optJSONArray(StringLookup.lookup("", ""));
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject pidJsonObj = array.optJSONObject(i);
                if (pidJsonObj == null) {
                    continue;
                }
                // The first match wins, and optInt turns a missing id into 0, so a persistent id
                // of 0 also matches elements that have no id. A match without a data object
                // returns null instead of scanning further.
                int pid = pidJsonObj.optInt(StringLookup.lookup("", ""));
                if (pid == persistentId) {
                    JSONObject dataObject = pidJsonObj.optJSONObject(StringLookup.lookup("", ""));
                    if (dataObject == null) {
                        return null;
                    }
                    return dataObject.optString(key);
                }
            }
        }
        return null;
    }

    @Override
    public int getSlotStatus(String slotID, String key) {
        // Always -1, whatever the arguments.
        return -1;
    }

    @Override
    public int normalizeInt(int i) {
        return i;
    }

    @Override
    public int getFallbackInt(int i) {
        return -1;
    }

    @Override
    public boolean isDisabled(int serverInt) {
        // Always false in this class.
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        // Fixed true, so isExpired always goes on to check the stored timestamps.
        return true;
    }

    @Override
    public boolean isAutoUpdate() {
        return true;
    }

    @Deprecated
    @Override
    public boolean isLegacyEnabled() {
        return true;
    }

    @Override
    public boolean isPreload() {
        return true;
    }

    @Nullable
    @Override
    public JSONObject getDefaultConfig() {
        return null;
    }

    @Override
    public synchronized void reset() {
        // Inherited state is cleared first, then the fields and configMap, then the config
        // directory, so later lookups miss both memory and disk. Update times in SharedPreferences
        // are not cleared.
        RunLog.d(TAG, StringLookup.lookup("", ""));
        super.reset();
        serverConfig = null;
        version = null;
        ruleConfig = null;
        appKey = null;
        commonConfig = null;
        extraConfig = null;
        configMap.clear();
        FileUtil2.delete(new File(getConfigDir(mContext)));
    }

    @Override
    @NonNull
    public String getStringOr(@NonNull String slotID, @NonNull String key, @NonNull String defaultValue) {
        // Top-level slot lookup only; an empty value counts as absent.
        String configValue = getStringValue(slotID, key);
        if (StringUtil.isNotEmpty(configValue)) {
            return configValue;
        }
        return defaultValue;
    }
}
