/*
 * Reads and writes the single status int of a VideoStatusHandler.VideoStatus through a JSONObject
 * under a key from StringLookup. parseJson and toJson cast the model and delegate to the private
 * helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.VideoStatusHandler.VideoStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoStatusParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((VideoStatus) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((VideoStatus) responseData, json);
  }

  private static void readFields(VideoStatus responseData, JSONObject json) {
    if (json == null) {
      return;
    }
    // An absent or non-numeric status reads as 0.
    responseData.status = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject writeFields(VideoStatus responseData, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A status of 0 yields an empty new object, or the caller's object unchanged.
    if (responseData.status != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.status);
    }
    return json;
  }
}
