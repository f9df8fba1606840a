/*
 * Static helpers for cached ads. getCacheDuration reads a per-slot JSON map from SDK config, keyed
 * by mediation id, only for material type 13, and returns milliseconds, with -1 meaning none is
 * set; resolveCacheKey picks the cache pool key for a task.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.service.AdEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheDurationUtils {

  public static long getCacheDuration(String slotKey, int mediationId, int materialType) {
    if (TextUtils.isEmpty(slotKey)) {
      return -1;
    }

    // Only material type 13 has a configurable duration; all others get -1 at once.
    if (materialType == 13) {
      String durationConfig = AdEngine.getAdContext().getSdkConfig().getSlotString(slotKey, StringLookup.lookup("", ""), null);
      if (!TextUtils.isEmpty(durationConfig)) {
        try {
          JSONObject config = new JSONObject(durationConfig);
          // For example, a config of {"7":30} with mediationId 7 gives 30 seconds, returned as
          // 30000 ms; a missing id, zero, a negative value or invalid JSON gives -1.
          long cacheDuration = config.optLong(String.valueOf(mediationId), -1);// 缓存时长
          if (cacheDuration > 0) { // 返回以毫秒为单位的时长
            return cacheDuration * 1000;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return -1;
  }

  @NonNull
  public static String resolveCacheKey(@NonNull AdTask task) {
    String cacheKey = task.getSlotKey();
    // A non-empty custom pool key on the request info overrides the slot key, so several slots can
    // share one pool.
    if (!TextUtils.isEmpty(task.getRequestInfo().customCachePoolSlotKey)) {
      cacheKey = task.getRequestInfo().customCachePoolSlotKey;
    }
    return cacheKey;
  }

}
