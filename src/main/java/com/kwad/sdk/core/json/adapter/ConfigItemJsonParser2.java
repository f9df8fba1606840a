/*
 * Converts a CacheConfigItem.CacheConfig to and from an org.json JSONObject through the
 * JsonParser2 interface. Parsing reads its two int fields, each falling back to a default parsed
 * from a looked-up string, while building writes both fields unconditionally, so a zero value is
 * still emitted.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.CacheConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ConfigItemJsonParser2 implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel object, JSONObject json) {
    // A model of any other type fails this cast with ClassCastException.
    parseConfigItem((CacheConfigItem.CacheConfig) object, json);
  }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
    return buildConfigItemJson((CacheConfigItem.CacheConfig) object, json);
  }

  private static void parseConfigItem(final CacheConfigItem.CacheConfig config_item, final JSONObject json) {
    if (json == null) return;
    config_item.firstValue = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
    config_item.secondValue = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
  }

  private static JSONObject buildConfigItemJson(final CacheConfigItem.CacheConfig config_item, JSONObject json) {
    // When the caller passes an object, the fields are written into it and it is returned; only a
    // null argument gets a fresh object.
    if (json == null) {
      json = new JSONObject();
    }
    JsonUtils.putValue(json, StringLookup.lookup("", ""), config_item.firstValue);
    JsonUtils.putValue(json, StringLookup.lookup("", ""), config_item.secondValue);
    return json;
  }
}
