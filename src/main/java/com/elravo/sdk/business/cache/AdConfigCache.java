/*
 * Holds the mediation configuration fetched from the server as one process-wide instance and
 * answers lookups from it. fetchConfig does its work on a background thread. It checks the global
 * and per-slot switches and enqueues the request. On response, parseResponse unwraps the payload,
 * the adapter filter and the four list caches reparse it for the task's slot, and
 * handleConfigResult passes it to storeConfig unless the cache is disabled. The disabled flag is
 * refreshed from SDK config or set through setDisabled, and while it is true most getters return
 * null. storeConfig also persists one sub-object to SharedPreferences, which getCachedConfig
 * reloads lazily.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.MediationConfigRequest;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigCache {

  private static final String TAG = StringLookup.lookup("", "");
  private static final String prefsName = StringLookup.lookup("", "");
  private static final String prefsKey = StringLookup.lookup("", "");
  /**
   * When true, handleConfigResult drops new results and every getter that checks it returns null;
   * the slot lookups getSlotConfig, getValueFromCache, filterAdapters and isCached ignore it.
   */
  private boolean disabled;

  @Nullable
  private String version;

  @Nullable
  private String configKey;

  @Nullable
  private JSONObject configJson;

  @Nullable
  private JSONObject extraJson;

  @Nullable
  private JSONObject extraConfig;

  // 从SharedPreference读取的配置缓存
  private JSONObject cachedConfig;

  // AdnAdapter的过滤器
  AdnBlockList adnAdapterFilter = new AdnBlockList();

  // 多层嵌套Config在sdk中的缓存
  // banner广告
  BannerListCache bannerCache = new BannerListCache();
  // 插屏广告
  InteractListCache interactCache = new InteractListCache();
  // 平面广告
  FlatListCache flatCache = new FlatListCache();
  // 激励广告
  RewardListCache rewardCache = new RewardListCache();

  /**
   * Maps a slot key to that slot's entry from the server's slot array; only storeConfig fills it,
   * for the requesting slot only, and clear empties it.
   */
  @NonNull
  private final ConcurrentHashMap<String, JSONObject> slotConfigMap = new ConcurrentHashMap<>();

  /**
   * The holder class is initialized on the first call, and class initialization runs once, so
   * every caller gets the same instance.
   */
  public static AdConfigCache getInstance() {
    return SingletonHolder.instance;
  }

  static class SingletonHolder {
    static AdConfigCache instance = new AdConfigCache();
  }

  private AdConfigCache() {

  }

  final void refreshDisabledFlag() {
    // The setting defaults to 1 when absent, so the cache is disabled only when it reads exactly
    // 0.
    disabled = AdEngine.getAdContext().getSdkConfig().getInt(StringLookup.lookup("", ""),
        1) == 0;
  }

  /**
   * 从SharedPreference读取缓存的配置信息
   *
   * @return 返回配置的json对象
   */
  @Nullable
  private JSONObject loadConfigFromPrefs() {
    SharedPreferences prefs = SharedPrefsProvider.getSharedPreferences(AdContext.getApplicationContext(), prefsName);
    // A missing value reads as an empty string and yields null, as does malformed JSON after its
    // stack trace is printed.
    String config = prefs.getString(prefsKey, "");
    try {
      if (StringUtil.isNotEmpty(config)) {
        return new JSONObject(config);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void saveConfigToPrefs(@Nullable JSONObject json) {
    Context context = AdContext.getApplicationContext();
    SharedPreferences.Editor editor = SharedPrefsProvider.getSharedPreferences(context, prefsName).edit();
    // Null is stored as an empty string, which loadConfigFromPrefs turns back into null; apply()
    // writes in the background.
    editor.putString(prefsKey, json != null ? json.toString() : "");
    editor.apply();
  }

  @NonNull
  private NetRequest createConfigRequest(AdTask task, @NonNull String url, String scene) {
    String debugUrl = task.getRequestInfo().debugFetchConfigRealTimeUrl;
    // A debug URL on the task's request info replaces the configured server URL.
    if (StringUtil.isNotEmpty(debugUrl)) {
      url = debugUrl;
    }

    MediationConfigRequest request = new MediationConfigRequest(task, null);
    return request.buildRequest(url, false, scene, true);
  }

  /**
   * 解析响应的Json配置信息
   *
   * @param response 服务器响应内容
   * @return 解析后的json数据
   */
  @Nullable
  final JSONObject parseResponse(@NonNull NetResponse response) {
    // Only HTTP 200 passes; an unreadable or empty body, a status field other than 0 (a missing
    // one counts as -1), a message differing from the expected looked-up value, or invalid JSON
    // all give null.
    if (response.getCode() != 200) {
      return null;
    }
    String body = null;
    try {
      body = response.getBody().readString();
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (StringUtil.isEmpty(body)) {
      return null;
    }

    JSONObject json = null;
    try {
      json = new JSONObject(body);
      if (json.optInt(StringLookup.lookup("", ""),
          -1) != 0) {
        // 标示失败，直接返回null
        return null;
      }
      String message = json.optString(StringLookup.lookup("", ""),
          StringLookup.lookup("", ""));
      if (!StringLookup.lookup("", "").equals(message)) {
        return null;
      }
      JSONObject config = json.optJSONObject(StringLookup.lookup("", ""));
      // Null when the response lacks this inner object, which the caller treats the same as a
      // rejected response.
      return config;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  public void fetchConfig(@NonNull final AdTask task, final String scene) {
    ThreadUtils.execute(new Runnable() {
      @Override
      public void run() {
        // 如果是非调试模式、需要判断一下总的config开关
        if (!SdkDebugEnvoy.getInstance().isDebugEnable()) {
          // In debug mode the flag is not refreshed, so the last value, for example one set
          // through setDisabled, stays in force.
          refreshDisabledFlag();
        }

        // The per-slot switch defaults to 1; any other value ends the fetch before any request or
        // statistic is sent.
        if (task.getAdContext().getSdkConfig().getSlotInt(task.getSlotKey(),
            StringLookup.lookup("", ""), 1) != 1) {
          return;
        }

        final AdContext adContext = task.getAdContext();
        String protocol = adContext.getSdkConfig().getConfigServerUrl();

        // Stage 0 marks the start with elapsed -1; later -1 marks a failure and 1 a response, each
        // with time measured from the request.
        WaStatsHelper.statConfigFetch(adContext, 0, -1L);

        // 对综合配置请求进行定制
        NetRequest configRequest = createConfigRequest(task, protocol, scene);

        ConfigRequest request = new ConfigRequest();
        request.newCall(configRequest)
            .enqueue(new NetRequestListener() {
              @Override
              public void onFailure(final NetRequest request, NetErrorException e) {
                // 请求综合配置失败，发统计
                WaStatsHelper.statConfigFetch(adContext, -1, getElapsedTime(request));

              }

              @Override
              public void onResponse(final NetResponse response) {
                // When this is null, each list cache still stores an empty list for the slot,
                // wiping its earlier entries, and only handleConfigResult is skipped.
                JSONObject json = parseResponse(response);

                // 解析json数据，更新用的缓存
                adnAdapterFilter.parseSlotConfig(task.getSlotKey(), json);
                bannerCache.parseBannerList(task.getSlotKey(), json);
                interactCache.parseNestedList(task.getSlotKey(), json);
                flatCache.parseSlotArray(task.getSlotKey(), json);
                rewardCache.parseSlotList(task.getSlotKey(), json);

                if (json != null) {
                  handleConfigResult(task, response.getRequest(), json);
                }
                // 收到综合配置下发结果，统计项记录
                WaStatsHelper.statConfigFetch(adContext, 1, getElapsedTime(response.getRequest()));
              }
            });
      }
    });
  }

  /**
   * 存储解析后的综合配置结果
   *
   * @param json 服务端返回的json内容
   */
  public void storeConfig(@NonNull String slotKey, @NonNull JSONObject json) {
    // Config, extra and version keep their old values when absent from json, while configKey,
    // extraConfig and cachedConfig are always overwritten, becoming an empty string or null if
    // missing.
    JSONObject configJson = json.optJSONObject(StringLookup.lookup("", ""));
    if (configJson != null) {
      this.configJson = configJson;
    }

    // 根据slotKey缓存到map里
    JSONArray slotsJsonArray = json.optJSONArray(StringLookup.lookup("", ""));
    // Only entries whose slot field equals slotKey are cached; if several match, the last one
    // wins, and entries for other slots are dropped.
    if (slotsJsonArray != null) {
      for (int i = 0; i < slotsJsonArray.length(); i++) {
        JSONObject slotJson = slotsJsonArray.optJSONObject(i);
        if (slotJson != null && slotKey.equals(slotJson.optString(StringLookup.lookup("", "")))) {
          slotConfigMap.put(slotKey, slotJson);
        }
      }
    }

    JSONObject extraJson = json.optJSONObject(StringLookup.lookup("", ""));
    if (extraJson != null) {
      this.extraJson = extraJson;
    }
    String version = json.optString(StringLookup.lookup("", ""),
        StringLookup.lookup("", ""));
    if (StringUtil.isNotEmpty(version)) {
      this.version = version;
    }

    String configKey = json.optString(StringLookup.lookup("", ""));
    this.configKey = configKey;

    JSONObject extraConfig = json.optJSONObject(StringLookup.lookup("", ""));
    this.extraConfig = extraConfig;

    // Persisted even when null, which clears the stored copy in SharedPreferences.
    this.cachedConfig = json.optJSONObject(StringLookup.lookup("", ""));
    // 保存到SharedPreference
    saveConfigToPrefs(cachedConfig);
  }

  final long getElapsedTime(@NonNull NetRequest request) {
    // The start time is read from the request data as a Long; for example a stored 10,000 with
    // uptime now 10,350 gives 350 ms.
    Object val = request.getRequestData().get(StringLookup.lookup("", ""));
    long requestTime = val instanceof Long ? (long) val : -1;
    return SystemClock.uptimeMillis() - requestTime;
  }

  protected void handleConfigResult(AdTask task, NetRequest request, JSONObject json) {
    if (json == null) {
      return;
    }
    // Checked only here, so while disabled the list caches in fetchConfig are still updated but
    // storeConfig is not called.
    if (disabled) {
      return;
    }
    storeConfig(task.getSlotKey(), json);
  }

  /**
   * 返回综合配置的版本
   */
  public @Nullable String getVersion() {
    if (disabled) {
      return null;
    }
    return version;
  }

  /**
   * 返回综合配置的 key
   */
  public @Nullable String getConfigKey() {
    if (disabled) {
      return null;
    }
    return configKey;
  }

  /**
   * 返回综合配置的额外配置内容
   */
  public @Nullable JSONObject getExtraConfig() {
    if (disabled) {
      return null;
    }
    return extraConfig;
  }

  public List<BaseAdAdapter> filterAdapters(@NonNull List<BaseAdAdapter> adapters) {
    // Delegates to the adapter filter without consulting disabled.
    return adnAdapterFilter.filterCached(adapters);
  }

  /**
   * 查询广告适配器是否命中过滤规则
   *
   * @param adapter 广告适配器
   * @return 是否命中
   */
  public boolean isCached(BaseAdAdapter adapter) {
    return adnAdapterFilter.isCached(adapter);
  }

  /**
   * 返回广告位所属的配置
   */
  @Nullable
  public JSONObject getSlotConfig(String slotKey) {
    // Returns the raw slot entry even while disabled; the value getters below add that check
    // themselves.
    return slotConfigMap.get(slotKey);
  }

  @Nullable
  public String getValueFromCache(String key, Map<String, String> params) {
    if (params != null) {
      // The format param picks the cache: 1 bannerCache, 2 interactCache, 3 flatCache, 4
      // rewardCache; a missing or unparsable value (read as -1), 0 or anything above 4 gives null.
      int format = StringUtil.parseInt(params.get(StringLookup.lookup("", "")), -1);
      if (format > 0) {
        if (format == 1) {
          return bannerCache.findSlotValue(key, params);
        } else if (format == 2) {
          return interactCache.findSlotValue(key, params);
        } else if (format == 3) {
          return flatCache.findSlotValue(key, params);
        } else if (format == 4) {
          return rewardCache.findSlotValue(key, params);
        }
      }
    }
    return null;
  }

  /**
   * 查找广告位二级字段的内容,如果没查到,返回null
   *
   * @param firstKey  一级字段
   * @param secondKey 二级字段
   */
  @Nullable
  public String getSlotValue(String firstKey, String secondKey) {
    if (StringUtil.isEmpty(firstKey) || StringUtil.isEmpty(secondKey) || disabled) {
      return null;
    }

    JSONObject slotConfig = getSlotConfig(firstKey);
    if (slotConfig == null) {
      return null;
    }

    // When the slot exists but lacks secondKey, optString returns an empty string, not null.
    return slotConfig.optString(secondKey);
  }

  /**
   * 查找广告位三级嵌套字段的内容
   *
   * @param firstKey  一级字段
   * @param secondKey 二级字段
   */
  @Nullable
  public String getNestedSlotValue(@NonNull String firstKey, @NonNull String secondKey) {
    if (StringUtil.isEmpty(firstKey) || StringUtil.isEmpty(secondKey) || disabled) {
      return null;
    }

    JSONObject slotConfig = getSlotConfig(firstKey);
    if (slotConfig == null) {
      return null;
    }

    // Reads the nested object under a looked-up key, so null is returned when the slot lacks it.
    JSONObject interactJson = slotConfig.optJSONObject(StringLookup.lookup("", ""));
    if (interactJson == null) {
      return null;
    }

    return interactJson.optString(secondKey);
  }

  /**
   * 查询一级字段的内容,综合配置顶级字段
   */
  @Nullable
  public String getConfigValue(@NonNull String key) {
    // configJson is set only by storeConfig when the response carries it, so this is null until
    // the first stored fetch or after clear.
    if (configJson == null) {
      return null;
    }
    if (StringUtil.isEmpty(key) || disabled) {
      return null;
    }
    return configJson.optString(key);
  }

  /**
   * 查询二级字段的内容，综合配置顶级字段
   */
  @Nullable
  public String getExtraValue(String key) {
    // The field is read once into a local so a concurrent clear cannot null it between the check
    // and the lookup.
    JSONObject extraJson = this.extraJson;
    if (extraJson == null || disabled) {
      return null;
    }

    return extraJson.optString(key);
  }

  /**
   * get slot config 中分组字段中的 value 值。
   *
   * @param firstKey     一级字段 key
   * @param secondKey    二级字段 key
   * @param secondSlotId 二级字段中的分组标识
   * @return the value
   */
  @Nullable
  public String getItemValue(String firstKey, String secondKey, int secondSlotId) {
    if (StringUtil.isEmpty(firstKey) || StringUtil.isEmpty(secondKey) || disabled) {
      return null;
    }

    JSONObject slotConfig = getSlotConfig(firstKey);
    if (slotConfig == null) {
      return null;
    }

    // Scans the slot's group array for the first item whose looked-up id field equals
    // secondSlotId; an item missing that field reads as 0 and so matches an id of 0.
    JSONArray subConfigList = slotConfig.optJSONArray(StringLookup.lookup("", ""));
    if (subConfigList != null && subConfigList.length() > 0) {
      for (int i = 0; i < subConfigList.length(); i++) {
        JSONObject subConfigItem = subConfigList.optJSONObject(i);
        if (subConfigItem != null && subConfigItem.optInt(StringLookup.lookup("", "")) == secondSlotId) {
          JSONObject curSubConfigData = subConfigItem.optJSONObject(StringLookup.lookup("", ""));
          // The first matching item decides the answer: if it has no data object, null is returned
          // without checking later items.
          if (curSubConfigData == null) {
            return null;
          } else {
            return curSubConfigData.optString(secondKey);
          }
        }
      }
    }
    return null;
  }

  /**
   * 清除所有的缓存
   */
  public void clear() {
    // Version, configKey, disabled, the list caches and the persisted copy are left as they are,
    // so getCachedConfig reloads from SharedPreferences afterwards.
    slotConfigMap.clear();
    configJson = null;
    extraJson = null;
    extraConfig = null;
    cachedConfig = null;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  /**
   * 从sharedPerference中获取缓存的配置文件
   */
  public @Nullable JSONObject getCachedConfig() {
    if (disabled) {
      return null;
    }

    if (cachedConfig == null) {
      // Loaded lazily from SharedPreferences, and loaded again on later calls while the stored
      // value stays empty or invalid.
      cachedConfig = loadConfigFromPrefs();
    }
    return cachedConfig;
  }
}
