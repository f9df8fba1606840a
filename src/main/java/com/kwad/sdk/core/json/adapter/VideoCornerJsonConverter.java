/*
 * Converts a KSAdJSCornerModel, nested under WebCardVideoPositionHandler.VideoPosition, between
 * four double corner fields and a JSONObject. parseFields and toJson cast the JsonModel and
 * delegate to readFields and writeFields. Reading fills topLeft, topRight, bottomRight and
 * bottomLeft in that order with optDouble, and writing adds only the corners whose value is
 * nonzero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class VideoCornerJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    // optDouble returns NaN for a missing key and parses numeric strings, so a corner absent from
    // the source becomes NaN rather than 0.
    cornerModel.topLeft = jsonObject.optDouble(StringLookup.lookup("", ""));
    cornerModel.topRight = jsonObject.optDouble(StringLookup.lookup("", ""));
    cornerModel.bottomRight = jsonObject.optDouble(StringLookup.lookup("", ""));
    cornerModel.bottomLeft = jsonObject.optDouble(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // A corner of exactly 0.0 is omitted, while NaN passes the != 0 test. With corners 8.0, 0.0,
    // 8.0 and 0.0, two keys are written, and reading that output gives 8.0, NaN, 8.0 and NaN.
    if (cornerModel.topLeft != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), cornerModel.topLeft
      );
    }
    if (cornerModel.topRight != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), cornerModel.topRight
      );
    }
    if (cornerModel.bottomRight != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), cornerModel.bottomRight
      );
    }
    if (cornerModel.bottomLeft != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), cornerModel.bottomLeft
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    // The cast throws ClassCastException when handed any other JsonModel.
    readFields(
      (com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields(
      (com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
  }
}
