/*
 * Reads and writes an ExtraInfo's key and value strings as a JSONObject through JsonParser2,
 * casting the model and delegating to a private reader and writer.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.media.cache.ExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ExtraInfoSerializer implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
      readExtraInfo((ExtraInfo) model, object);
    }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
      return writeExtraInfo((ExtraInfo) object, json);
    }

  private static void readExtraInfo(ExtraInfo object, JSONObject extraInfo) {
    if (extraInfo == null) {
      return;
    }
    object.key = extraInfo.optString(StringLookup.lookup("", ""));
    // optString returns "null" for a JSON null; it is folded to "" here so it matches a missing
    // key.
    if (JSONObject.NULL.toString().equals(object.key)) {
      object.key = "";
    }
    object.value = extraInfo.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(object.value)) {
      object.value = "";
    }
  }

  private static JSONObject writeExtraInfo(ExtraInfo object, JSONObject extraInfo) {
    if (extraInfo == null) {
      extraInfo = new JSONObject();
    }
    // Null or empty strings are left out: key "a" with an empty value writes one entry, and
    // reading that back sets value to "".
    if (object.key != null && !object.key.equals("")) {
      JsonUtils.putValue(extraInfo, StringLookup.lookup("", ""), object.key);
    }
    if (object.value != null && !object.value.equals("")) {
      JsonUtils.putValue(extraInfo, StringLookup.lookup("", ""), object.value);
    }
    return extraInfo;
  }
}
