/*
 * Converts a MediaCacheInfo to and from JSON. The JsonParser2 overrides cast the generic model and
 * delegate to static helpers. Parsing fills three scalars (funcSwitch, byteCount, sampleRate) and
 * three lists. keyList holds raw strings; extraInfoList and entryList are built by calling each
 * element type's own parseJson. Serializing omits zero scalars and always writes the three lists.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.media.MediaCacheInfo;
import com.kwad.sdk.media.entry.MediaEntryInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaCacheInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((MediaCacheInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((MediaCacheInfo) jsonModel, jSONObject);
  }


  /**
   * Each key comes from StringLookup just before its read. All three lists are replaced with new
   * instances even when their array is missing, so an absent array yields an empty list and never
   * stale data.
   */
  private static void parseJson(MediaCacheInfo mediaCacheInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    String str = StringLookup.resolve("", "");
    mediaCacheInfo.funcSwitch = jSONObject.optLong(str);
    mediaCacheInfo.keyList = new ArrayList();
    str = StringLookup.resolve("", "");
    JSONArray optJSONArray = jSONObject.optJSONArray(str);
    if (optJSONArray != null) {
      for (int i = 0; i < optJSONArray.length(); i++) {
        // Each element must be a JSON string. A number or nested object at this position makes the
        // cast throw ClassCastException and stops parsing partway through.
        mediaCacheInfo.keyList.add((String) optJSONArray.opt(i));
      }
    }
    mediaCacheInfo.extraInfoList = new ArrayList();
    str = StringLookup.resolve("", "");
    optJSONArray = jSONObject.optJSONArray(str);
    if (optJSONArray != null) {
      for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
        MediaCacheInfo.ExtraInfo extraInfo = new MediaCacheInfo.ExtraInfo();
        extraInfo.parseJson(optJSONArray.optJSONObject(i2));
        mediaCacheInfo.extraInfoList.add(extraInfo);
      }
    }
    str = StringLookup.resolve("", "");
    mediaCacheInfo.byteCount = jSONObject.optLong(str);
    str = StringLookup.resolve("", "");
    // optDouble returns NaN, not 0, when the key is missing or the value is not numeric.
    mediaCacheInfo.sampleRate = jSONObject.optDouble(str);
    mediaCacheInfo.entryList = new ArrayList();
    str = StringLookup.resolve("", "");
    optJSONArray = jSONObject.optJSONArray(str);
    if (optJSONArray != null) {
      for (int i3 = 0; i3 < optJSONArray.length(); i3++) {
        MediaEntryInfo entryInfo = new MediaEntryInfo();
        entryInfo.parseJson(optJSONArray.optJSONObject(i3));
        mediaCacheInfo.entryList.add(entryInfo);
      }
    }
  }


  private static JSONObject toJson(MediaCacheInfo mediaCacheInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Zero scalars are omitted because the opt readers return 0 for missing keys. For example,
    // byteCount 0 disappears from the output and reads back as 0.
    if (mediaCacheInfo.funcSwitch != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), mediaCacheInfo.funcSwitch);
    }
    JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), mediaCacheInfo.keyList);
    JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), mediaCacheInfo.extraInfoList);
    if (mediaCacheInfo.byteCount != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), mediaCacheInfo.byteCount);
    }
    // NaN never equals 0.0, so a sampleRate left as NaN by parsing passes this test and is handed
    // to putValue.
    if (mediaCacheInfo.sampleRate != 0.0d) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), mediaCacheInfo.sampleRate);
    }
    JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), mediaCacheInfo.entryList);
    return jSONObject;
  }
}
