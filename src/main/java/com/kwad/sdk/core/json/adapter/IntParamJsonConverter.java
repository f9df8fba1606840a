/*
 * Reads and writes the single int field value of an IntParam model through a JSONObject.
 * parseFields and toJson cast the JsonModel and delegate to the two static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class IntParamJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.components.core.webview.jshandler.IntParamHandler.IntParam intParam, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    // optInt gives 0 for a missing key or for a value it cannot turn into a number.
    intParam.value = jsonObject.optInt(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.components.core.webview.jshandler.IntParamHandler.IntParam intParam, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // Zero is omitted, which matches the 0 that optInt returns for a missing key. For example, a
    // value of 0 writes an empty object and reads back as 0.
    if (intParam.value != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), intParam.value
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.components.core.webview.jshandler.IntParamHandler.IntParam) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.components.core.webview.jshandler.IntParamHandler.IntParam) model, json);
  }
}
