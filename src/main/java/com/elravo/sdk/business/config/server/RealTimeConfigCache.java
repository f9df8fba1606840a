/*
 * Keeps a small set of configuration strings for the SDK in three layers: an in-memory map, one
 * file per key for keys in the file-backed list, and a SharedPreferences file for all other keys.
 * init first loads the file-backed keys into memory, seeding one chosen key from a bundled asset
 * on first run, then starts a background request whose returned values are written to storage. get
 * serves file-backed keys from memory with a file fallback, and other keys straight from
 * preferences. saveConfig writes storage but never touches the memory map, so a file-backed key
 * already in memory keeps its loaded value for get in this process.
 */
package com.elravo.sdk.business.config.server;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.config.IRealTimeConfigListener;
import com.elravo.sdk.config.RealTimeConfigManager;
import com.elravo.sdk.util.AssetUtil;
import com.elravo.sdk.util.FileUtil2;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.TaskScheduler;
import com.elravo.sdk.util.ThreadUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RealTimeConfigCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile RealTimeConfigCache instance;
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * SharedPreferences 文件名
     */
    private static final String prefName = StringLookup.lookup("", "");

    /**
     * 初始化标志 key（首次加载后在 SharedPreferences 中标记）
     */
    private static final String initFlagKey = StringLookup.lookup("", "");

    /**
     * 需要加载及远程拉取的配置 key 列表
     */
    private static final String[] allConfigKeys = {
            StringLookup.lookup("", ""),
            StringLookup.lookup("", "")
    };

    /**
     * 需要持久化到文件的 key 列表，其余 key 存入 SharedPreferences
     */
    private static final String[] fileBackedKeys = {
            StringLookup.lookup("", "")
    };

    /**
     * assets 中用于首次初始化的配置文件路径
     */
    private static final String assetConfigPath = StringLookup.lookup("", "")
            + File.separator + StringLookup.lookup("", "");

    // 内存缓存
    private final ConcurrentHashMap<String, String> memoryCache = new ConcurrentHashMap<>();
    /**
     * List view of fileBackedKeys, created on the first isFileBacked call and reused for later
     * contains checks.
     */
    private List<String> fileBackedKeyList = null;


    private RealTimeConfigCache() {
    }

    /**
     * 保存配置值，根据 key 自动选择存储方式：
     * - fileBackedKeys 中的 key 写入 key 对应的文件
     * - 其余 key 写入 SharedPreferences
     *
     * @return true 表示保存成功，false 表示保存失败
     */
    final boolean saveConfig(String key, String value) {
        RunLog.d(TAG, StringLookup.lookup("", ""), key, value);
        // The same membership test decides where get reads from, so a key is always read from the
        // store it was written to.
        if (isFileBacked(key)) {
            return writeToFile(key, value);
        } else {
            return putToPreferences(key, value);
        }
    }

    /**
     * 将值写入 SharedPreferences 并提交，返回是否写入成功
     */
    private boolean putToPreferences(String key, String value) {
        // commit() writes synchronously and returns whether the change reached disk; loadConfig
        // relies on this result before it sets the init flag.
        return SharedPrefsProvider.getSharedPreferences(AdContext.getApplicationContext(), prefName)
                .edit().putString(key, value).commit();
    }

    /**
     * 将值写入 key 对应的文件
     *
     * @return true 表示写入成功，false 表示写入失败
     */
    private boolean writeToFile(String key, String value) {
        // The path comes from the key through AdContext.getFilePath, the same call loadConfig and
        // get use to read, so writes and reads meet at one file.
        String path = AdContext.getFilePath(key);
        // 确保目录存在
        File file = new File(path);
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            //目录不存在，检查是否创建成功，如果创建目录失败，直接返回，如果创建目录成功，尝试写入文件
            if (!parentDir.mkdirs()) {
                // If the directory cannot be created, the write is not attempted and the save
                // reports failure.
                return false;
            }
        }
        // The success flag from FileUtil2 is returned as the result of saveConfig for file-backed
        // keys.
        return FileUtil2.writeStringToFile(file, value, false, StringLookup.lookup("", ""));
    }

    /**
     * 从响应 JSON 中逐层取出两级嵌套对象，再读取 key 对应的值
     */
    @Nullable
    final String parseValue(JSONObject data, String key) {
        // Walks an outer object, then a nested object, then reads the key; a missing level or
        // missing key gives null instead of an exception, since optString is given null as its
        // fallback.
        if (data == null) return null;
        JSONObject wrapper = data.optJSONObject(StringLookup.lookup("", ""));
        if (wrapper == null) return null;
        JSONObject values = wrapper.optJSONObject(StringLookup.lookup("", ""));
        if (values == null) return null;
        return values.optString(key, null);
    }

    /**
     * 判断该 key 是否为需要持久化到文件的配置
     */
    private boolean isFileBacked(String key) {
        if (fileBackedKeyList == null) {
            fileBackedKeyList = Arrays.asList(fileBackedKeys);
        }
        return fileBackedKeyList.contains(key);
    }

    // ==================== 私有方法 ====================

    /**
     * 从 SharedPreferences 读取
     */
    @Nullable
    private String readFromPreferences(String key) {
        // Returns null when the key has never been stored, which get then maps to its default
        // value.
        return SharedPrefsProvider.getSharedPreferences(AdContext.getApplicationContext(), prefName)
                .getString(key, null);
    }

    /**
     * 加载单个配置到内存缓存
     * 若为首次加载且尚未标记初始化，先用 assets 中的内容写入内存缓存与本地存储；
     * 之后再从文件读取兜底。
     *
     * @param key     配置 key
     * @param isFirst 是否需要从 assets 初始化
     */
    private void loadConfig(String key, boolean isFirst) {
        // 首次加载且尚未标记初始化时，用 assets 中的内容作为后续读取的兜底
        if (isFirst) {
            // Asset seeding runs only while the stored init flag differs from the marker value;
            // once the flag is written, later starts skip the asset read entirely.
            if (!StringUtil.equals(readFromPreferences(initFlagKey), StringLookup.lookup("", ""))) {
                byte[] bytes = AssetUtil.readBytes(AdContext.getApplicationContext().getAssets(), assetConfigPath);
                if (bytes != null && bytes.length > 0) {
                    // Decodes with the platform default charset.
                    String val = new String(bytes);
                    // Memory is filled before the save, so the asset value is usable in this run
                    // even if saving it fails.
                    memoryCache.put(key, val);
                    // assets 读取成功后写入本地存储, 作为后续读取的兜底
                    if (saveConfig(key, val)) {
                        // assets 读取成功后写入本地存储标记
                        putToPreferences(initFlagKey, StringLookup.lookup("", ""));
                        // The flag is written only after a successful save; if the save fails, the
                        // flag stays unset and the asset is read again on the next start.
                        RunLog.i(TAG, StringLookup.lookup("", ""), key);
                    }
                }
            }
        }

        //内存缓存检查，尝试从本地存储读取
        if (!memoryCache.contains(key)) {
            //从文件读取兜底
            String fileValue = FileUtil2.readFileToString(AdContext.getFilePath(key));
            // A null or empty file leaves the memory map unchanged, so get will retry the file on
            // demand.
            if (StringUtil.isNotEmpty(fileValue)) {
                memoryCache.put(key, fileValue);
            }
        }
    }

    /**
     * 加载配置 key 到内存缓存
     * 遍历 allConfigKeys 数组，对需要持久化到文件的 key 调用 loadConfig()。
     */
    private void loadConfigs() {
        // Only file-backed keys are preloaded; preference-backed keys are read from
        // SharedPreferences on each get.
        for (String configKey : allConfigKeys) {
            if (isFileBacked(configKey)) {
                // isFirst is true for just the one key that equals the looked-up name, so only
                // that key can be seeded from the asset.
                loadConfig(configKey, StringUtil.equals(configKey, StringLookup.lookup("", "")));
            }
        }
    }

    // ==================== 单例 ====================

    public static RealTimeConfigCache getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RealTimeConfigCache.class) {
                if (instance == null) {
                    instance = new RealTimeConfigCache();
                }
            }
        }
        return instance;
    }

    // ==================== 公开业务方法 ====================

    /**
     * 获取配置值：文件型 key 先查内存缓存再读文件，其余 key 读 SharedPreferences
     *
     * @param key          配置 key
     * @param defaultValue 默认值
     * @return 配置值，不存在时返回 defaultValue
     */
    @Nullable
    public String get(String key, String defaultValue) {
        String result;
        if (isFileBacked(key)) {
            // Memory is checked first; a file is read only on a miss or an empty cached value.
            result = memoryCache.get(key);
            // 内存没有时尝试一次文件读取
            if (StringUtil.isEmpty(result)) {
                result = FileUtil2.readFileToString(AdContext.getFilePath(key));
                if (StringUtil.isNotEmpty(result)) {
                    // Non-empty file content is cached, so later calls for the same key avoid the
                    // disk.
                    memoryCache.put(key, result);
                }
            }
        } else {
            result = readFromPreferences(key);
        }
        // Empty is treated like missing: a stored empty string returns defaultValue, not "".
        return StringUtil.isEmpty(result) ? defaultValue : result;
    }

    /**
     * 初始化：加载配置 → 异步拉取远程配置并保存
     */
    public void init() {
        // 加载所有配置
        loadConfigs();
        // 异步拉取远程配置并保存
        fetchRemoteConfigs();
    }

    /**
     * 异步拉取所有远程配置值并保存到本地存储
     */
    public void fetchRemoteConfigs() {
        RunLog.i(TAG, StringLookup.lookup("", ""));

        // The request is handed to ThreadUtils.execute, so init and this method return without
        // waiting for the network.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // All keys in allConfigKeys are requested in one call, and every one found in the
                // response is saved.
                RealTimeConfigManager.getInstance().requestUrlSync(AdContext.getApplicationContext(),
                        new IRealTimeConfigListener() {
                            @Override
                            public void onFail(int errorCode, String msg, long requestDuration, long parseDuration) {
                                RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""), Integer.valueOf(errorCode), msg);
                            }

                            @Override
                            public void onSuccess(JSONObject data, long requestDuration, long parseDuration) {
                                RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                // Same two-level path as parseValue; if any level is absent the
                                // response is ignored and nothing is saved.
                                if (data == null) return;
                                JSONObject wrapper = data.optJSONObject(StringLookup.lookup("", ""));
                                if (wrapper == null) return;
                                JSONObject values = wrapper.optJSONObject(StringLookup.lookup("", ""));
                                if (values == null) return;

                                for (String key : allConfigKeys) {
                                    // opt accepts any JSON type and toString stores it as text, so
                                    // a numeric 5 is saved as "5".
                                    Object val = values.opt(key);
                                    if (val != null) {
                                        String valStr = val.toString();
                                        // Empty values are skipped so an existing stored value is
                                        // not replaced by an empty one.
                                        if (StringUtil.isNotEmpty(valStr)) {
                                            //尝试更新数据
                                            saveConfig(key, valStr);
                                        }
                                    }
                                }
                            }
                        }, null, null, allConfigKeys);
            }
        });
    }

    /**
     * 异步拉取指定 key 的配置值，拉取成功即更新缓存
     *
     * @param key      配置 key
     * @param callback 配置值回调（成功 + 失败都通知）
     */
    public void fetchConfig(String key, final ConfigCallback callback) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                RealTimeConfigManager.getInstance().requestUrlSync(
                        AdContext.getApplicationContext(),
                        new IRealTimeConfigListener() {
                            @Override
                            public void onSuccess(JSONObject data,
                                                  long requestCostMs, long parseCostMs) {
                                // Only the single requested key is read from the response, via
                                // parseValue.
                                String v = parseValue(data, key);
                                if (StringUtil.isNotEmpty(v)) {
                                    // The caller is notified before the value is persisted; saving
                                    // runs later on a separate ThreadUtils task, so a get right
                                    // after the callback may still see the old value.
                                    callback.onResult(true, key, v);
                                    // 拉取成功后保存配置值
                                    ThreadUtils.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveConfig(key, v);
                                        }
                                    });
                                } else {
                                    // Reached when the key is absent or its value is empty; v is
                                    // then null or "".
                                    callback.onResult(false, key, v);
                                }
                            }

                            // A failed request reports success false with a null value, so the
                            // callback is invoked on every outcome.
                            @Override
                            public void onFail(int errorCode, String errorMsg,
                                                long requestCostMs, long parseCostMs) {
                                // 拉取失败也通知回调
                                callback.onResult(false, key, null);
                            }
                        },
                        null, null, key
                );
            }
        });
    }

    // ==================== 回调接口 ====================

    /**
     * 配置值回调，用于 {@link #fetchConfig(String, ConfigCallback)} 通知拉取结果
     */
    public interface ConfigCallback {
        /**
         * @param success 是否成功
         * @param key     配置 key
         * @param value   配置值，失败时可能为 null 或空
         */
        void onResult(boolean success, String key, String value);
    }
}
