/*
 * Converts a StringParam model, nested in DownloadProgressHandler, to and from a JSONObject
 * holding its single string value. parseFields and toJson cast the JsonModel and delegate to the
 * static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class StringParamJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.components.core.webview.jshandler.DownloadProgressHandler.StringParam stringParam, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    // optString gives an empty string for a missing key, and turns a non-string value such as a
    // number into its text form.
    stringParam.value = jsonObject.optString(StringLookup.lookup("", ""));
    // optString yields "null" for a JSON null value
    if (org.json.JSONObject.NULL.toString().equals(stringParam.value)) {
      stringParam.value = "";
    }
  }

  private static org.json.JSONObject writeFields(
    com.kwad.components.core.webview.jshandler.DownloadProgressHandler.StringParam stringParam, org.json.JSONObject jsonObject
  ) {
    // When the caller passes an object, the key is added to it and the same instance is returned;
    // keys it already holds stay.
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // A null or empty value leaves the key out. Reading that object then gives "" rather than
    // null.
    if (stringParam.value != null && !stringParam.value.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), stringParam.value
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields(
      (com.kwad.components.core.webview.jshandler.DownloadProgressHandler.StringParam) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields(
      (com.kwad.components.core.webview.jshandler.DownloadProgressHandler.StringParam) model, json);
  }
}
