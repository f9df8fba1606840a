/*
 * Converts a DownloadProgress model to and from a JSONObject. Its five fields are progress and
 * speed as doubles, status as an int, and totalBytes and soFarBytes as longs. parseFields and
 * toJson cast the JsonModel and delegate to readFields and writeFields, and every key comes from
 * StringLookup.lookup at call time. Writing skips any field equal to zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class DownloadProgressJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.components.core.webview.jshandler.DownloadProgressHandler.DownloadProgress downloadProgress, org.json.JSONObject jsonObject
  ) {
    // With a null source the model keeps whatever values it already holds.
    if (jsonObject == null) {
      return;
    }
    // Missing keys take the org.json defaults: NaN from optDouble, and 0 from optInt and optLong.
    downloadProgress.progress = jsonObject.optDouble(StringLookup.lookup("", ""));
    downloadProgress.status = jsonObject.optInt(StringLookup.lookup("", ""));
    downloadProgress.totalBytes = jsonObject.optLong(StringLookup.lookup("", ""));
    downloadProgress.soFarBytes = jsonObject.optLong(StringLookup.lookup("", ""));
    downloadProgress.speed = jsonObject.optDouble(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.components.core.webview.jshandler.DownloadProgressHandler.DownloadProgress downloadProgress, org.json.JSONObject jsonObject
  ) {
    // A null target makes the method build and return a new object. Otherwise the keys are added
    // to the caller's object, and that same instance is returned.
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // A progress of 0.0 is left out and comes back as NaN when read with optDouble. A NaN progress
    // is not equal to 0, so it is passed to putValue.
    if (downloadProgress.progress != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), downloadProgress.progress
      );
    }
    if (downloadProgress.status != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), downloadProgress.status
      );
    }
    if (downloadProgress.totalBytes != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), downloadProgress.totalBytes
      );
    }
    if (downloadProgress.soFarBytes != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), downloadProgress.soFarBytes
      );
    }
    if (downloadProgress.speed != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), downloadProgress.speed
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields(
      (com.kwad.components.core.webview.jshandler.DownloadProgressHandler.DownloadProgress) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields(
      (com.kwad.components.core.webview.jshandler.DownloadProgressHandler.DownloadProgress) model, json);
  }
}
