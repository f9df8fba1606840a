/*
 * Reads and writes an AdVideoPreCacheConfig as JSON through JsonParser2; the public methods cast
 * the model and delegate to private helpers sharing the looked-up keys.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdVideoPreCacheConfigSerializer implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
      readPreCacheConfig((AdVideoPreCacheConfig) model, object);
    }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
      return writePreCacheConfig((AdVideoPreCacheConfig) object, json);
    }

  private static void readPreCacheConfig(AdVideoPreCacheConfig object, JSONObject preCacheConfig) {
    if (preCacheConfig == null) {
      return;
    }
    // A missing or non-numeric size falls back to an integer parsed from a looked-up string, which
    // must parse or new Integer throws NumberFormatException.
    object.adVideoPreCacheSize = preCacheConfig.optInt(StringLookup.lookup("", ""), (new Integer(StringLookup.lookup("", ""))).intValue());
    object.continueLoadingAll = preCacheConfig.optBoolean(StringLookup.lookup("", ""));
  }

  private static JSONObject writePreCacheConfig(AdVideoPreCacheConfig object, JSONObject preCacheConfig) {
    if (preCacheConfig == null) {
      preCacheConfig = new JSONObject();
    }
    // The size is written even when 0, so a stored 0 reads back as 0 rather than the fallback; the
    // boolean is written only when true, as a missing key reads as false.
    JsonUtils.putValue(preCacheConfig, StringLookup.lookup("", ""), object.adVideoPreCacheSize);
    if (object.continueLoadingAll) {
      JsonUtils.putValue(preCacheConfig, StringLookup.lookup("", ""), object.continueLoadingAll);
    }
    return preCacheConfig;
  }
}
