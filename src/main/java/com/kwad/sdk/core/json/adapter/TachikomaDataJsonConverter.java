/*
 * Carries the data string of a TachikomaData model to and from a JSONObject. The JsonParser2
 * methods cast the JsonModel to TachikomaData and call the two static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class TachikomaDataJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.components.core.webview.tachikoma.model.TachikomaData tachikomaData, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    // The value is taken as text: a nested object or array under this key becomes its JSON string
    // form through optString.
    tachikomaData.data = jsonObject.optString(StringLookup.lookup("", ""));
    // optString yields "null" for a JSON null value
    if (org.json.JSONObject.NULL.toString().equals(tachikomaData.data)) {
      tachikomaData.data = "";
    }
  }

  private static org.json.JSONObject writeFields(
    com.kwad.components.core.webview.tachikoma.model.TachikomaData tachikomaData, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // The string is written only when it is non-null and non-empty, so an empty string and a null
    // both yield an object without the key.
    if (tachikomaData.data != null && !tachikomaData.data.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), tachikomaData.data
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.components.core.webview.tachikoma.model.TachikomaData) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.components.core.webview.tachikoma.model.TachikomaData) model, json);
  }
}
