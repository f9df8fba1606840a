/*
 * Maps a VideoReport.VideoPlayResult between the model and a JSONObject keyed through
 * StringLookup: code, message, video URL, llsid, creativeId, posId and extra info. The public
 * methods cast and delegate to readFields and writeFields, which mirror each other. Writing drops
 * zeros and empty or null strings, and reading fills missing keys with 0 or "".
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPlayResultParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((com.kwad.components.core.video.report.VideoReport.VideoPlayResult) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((com.kwad.components.core.video.report.VideoReport.VideoPlayResult) responseData, json);
  }

  private static void readFields(com.kwad.components.core.video.report.VideoReport.VideoPlayResult result, JSONObject json) {
    // A null source does nothing, so existing field values stay.
    if (json == null) {
      return;
    }
    // optInt truncates doubles and parses numeric strings, so 2.7 or "2" both give 2; any other
    // value gives 0.
    result.code = json.optInt(StringLookup.lookup("", ""));
    result.msg = json.optString(StringLookup.lookup("", ""));
    // Each of the three string fields gets this same check, which turns the "null" text from a
    // JSON null into "".
    if (JSONObject.NULL.toString().equals(result.msg)) {
      result.msg = "";
    }
    result.videoUrl = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(result.videoUrl)) {
      result.videoUrl = "";
    }
    result.llsid = json.optLong(StringLookup.lookup("", ""));
    result.creativeId = json.optLong(StringLookup.lookup("", ""));
    result.posId = json.optLong(StringLookup.lookup("", ""));
    result.extraInfo = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(result.extraInfo)) {
      result.extraInfo = "";
    }
  }

  private static JSONObject writeFields(com.kwad.components.core.video.report.VideoReport.VideoPlayResult result, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A code of 0 is not written, so a reader cannot tell a zero code from a missing one.
    if (result.code != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.code);
    }
    String str = result.msg;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.msg);
    }
    String str2 = result.videoUrl;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.videoUrl);
    }
    if (result.llsid != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.llsid);
    }
    if (result.creativeId != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.creativeId);
    }
    if (result.posId != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.posId);
    }
    String str3 = result.extraInfo;
    if (str3 != null && !str3.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), result.extraInfo);
    }
    return json;
  }
}
