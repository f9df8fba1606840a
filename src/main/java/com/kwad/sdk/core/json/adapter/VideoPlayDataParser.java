/*
 * Serializes a VideoReport.VideoPlayData record to and from a JSONObject: play start and end
 * times, played and total duration, play status, video URL, llsid, creativeId, posId and an
 * extra-info string. parseJson and toJson cast the JsonModel to that nested type and hand it to
 * readFields or writeFields, and each key comes from StringLookup. Writing skips zero numbers and
 * null or empty strings. Reading restores them through the opt* defaults of 0 and "".
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPlayDataParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((com.kwad.components.core.video.report.VideoReport.VideoPlayData) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((com.kwad.components.core.video.report.VideoReport.VideoPlayData) responseData, json);
  }

  private static void readFields(com.kwad.components.core.video.report.VideoReport.VideoPlayData data, JSONObject json) {
    // With no source object the record is left as it was.
    if (json == null) {
      return;
    }
    // optLong coerces numeric strings and doubles, so "1500" and 1500.9 both give 1500; a
    // non-numeric value or a missing key gives 0.
    data.playStartTime = json.optLong(StringLookup.lookup("", ""));
    data.playEndTime = json.optLong(StringLookup.lookup("", ""));
    data.playedDuration = json.optLong(StringLookup.lookup("", ""));
    data.videoDuration = json.optLong(StringLookup.lookup("", ""));
    data.playStatus = json.optInt(StringLookup.lookup("", ""));
    data.videoUrl = json.optString(StringLookup.lookup("", ""));
    // Maps the "null" text that optString yields for a JSON null to "", the same value writeFields
    // would omit.
    if (JSONObject.NULL.toString().equals(data.videoUrl)) {
      data.videoUrl = "";
    }
    data.llsid = json.optLong(StringLookup.lookup("", ""));
    data.creativeId = json.optLong(StringLookup.lookup("", ""));
    data.posId = json.optLong(StringLookup.lookup("", ""));
    data.extraInfo = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(data.extraInfo)) {
      data.extraInfo = "";
    }
  }

  private static JSONObject writeFields(com.kwad.components.core.video.report.VideoReport.VideoPlayData data, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Each field is put only when set, so a zero start time produces no key at all and the output
    // holds only the fields that carry values.
    if (data.playStartTime != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.playStartTime);
    }
    if (data.playEndTime != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.playEndTime);
    }
    if (data.playedDuration != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.playedDuration);
    }
    if (data.videoDuration != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.videoDuration);
    }
    if (data.playStatus != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.playStatus);
    }
    String str = data.videoUrl;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.videoUrl);
    }
    if (data.llsid != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.llsid);
    }
    if (data.creativeId != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.creativeId);
    }
    if (data.posId != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.posId);
    }
    String str2 = data.extraInfo;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), data.extraInfo);
    }
    return json;
  }
}
