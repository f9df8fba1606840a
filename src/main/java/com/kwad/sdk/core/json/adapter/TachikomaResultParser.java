/*
 * Converts a TachikomaResult to and from a JSONObject, mapping its result data, error code, error
 * reason and action type to keys resolved through StringLookup. parseJson and toJson only cast the
 * model and delegate to readFields and writeFields, so any other JsonModel subtype fails with a
 * ClassCastException. Writing leaves out fields that hold their default (0, or a null or empty
 * string). Reading gives absent keys those same defaults, so a round trip keeps the values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaResultParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((TachikomaResult) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((TachikomaResult) responseData, json);
  }

  private static void readFields(TachikomaResult result, JSONObject json) {
    // A null source leaves every field of the result as it was rather than resetting it.
    if (json == null) {
      return;
    }
    result.resultData = json.optString(StringLookup.lookup("", ""));
    // optString turns a JSON null into the text "null"; this maps that text, and a literal "null"
    // string too, to "".
    if (JSONObject.NULL.toString().equals(result.resultData)) {
      result.resultData = "";
    }
    result.errorCode = json.optInt(StringLookup.lookup("", ""));
    result.errorReason = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(result.errorReason)) {
      result.errorReason = "";
    }
    result.actionType = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject writeFields(TachikomaResult result, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    String str = result.resultData;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.resultData);
    }
    if (result.errorCode != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.errorCode);
    }
    String str2 = result.errorReason;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.errorReason);
    }
    if (result.actionType != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.actionType);
    }
    return json;
  }
}
