/*
 * Keeps, per slot key, the JSON objects found in an array nested one object deep in a config
 * response, and answers lookups on them through AdParamBuilder.selectConfigValue. parseBannerList
 * always replaces the slot's list, so null or malformed input leaves an empty list rather than the
 * previous one.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerListCache {
  private static final String TAG = StringLookup.lookup("", "");
  /**
   * A ConcurrentHashMap, which throws on a null key, so a null slotKey fails on both parse and
   * lookup.
   */
  private final Map<String, List<JSONObject>> slotListMap = new ConcurrentHashMap<>();

  private void putSlotList(String slotKey, @Nullable List<JSONObject> list) {
    // parseBannerList never passes null, so every parse overwrites the slot's entry.
    if (list != null) {
      slotListMap.put(slotKey, list);
    }
  }

  /**
   * 从缓存中查找广告位对应的json内容
   *
   * @param slotKey 广告槽位
   * @param params  查询的条件参数
   * @return 条件参数对应的value值
   */
  @Nullable
  public String findSlotValue(String slotKey, Map<String, String> params) {
    // Null when the slot was never parsed; how that and an empty list are answered is up to
    // selectConfigValue.
    List<JSONObject> values = slotListMap.get(slotKey);
    return AdParamBuilder.selectConfigValue(values, params);
  }

  /**
   * 解析广告位的配置名单
   *
   * @param slotKey     广告配置槽位
   * @param bannersJson 配置的Json数据
   */
  public void parseBannerList(String slotKey, @Nullable JSONObject bannersJson) {
    List<JSONObject> list = new ArrayList<>();
    if (bannersJson != null) {
      // Missing keys at either level leave the list empty; array elements that are not objects are
      // skipped.
      JSONObject slotJson = bannersJson.optJSONObject(StringLookup.lookup("", ""));
      if (slotJson != null) {
        JSONArray slotJsonArray = slotJson.optJSONArray(StringLookup.lookup("", ""));
        if (slotJsonArray != null && slotJsonArray.length() > 0) {
          for (int i = 0; i < slotJsonArray.length(); i++) {
            JSONObject item = slotJsonArray.optJSONObject(i);
            if (item != null) {
              list.add(item);
            }
          }
        }
      }
    }
    putSlotList(slotKey, list);
  }
}
