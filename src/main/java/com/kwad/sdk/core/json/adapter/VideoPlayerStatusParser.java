/*
 * Copies a VideoPlayerStatus's player type and player behavior between the model and a JSONObject,
 * with keys taken from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPlayerStatusParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel responseData, JSONObject json) {
    readFields((VideoPlayerStatus) responseData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel responseData, JSONObject json) {
    return writeFields((VideoPlayerStatus) responseData, json);
  }

  private static void readFields(VideoPlayerStatus responseData, JSONObject json) {
    if (json == null) {
      return;
    }
    responseData.mVideoPlayerType = json.optInt(StringLookup.lookup("", ""));
    // A missing or non-numeric behavior key falls back to an int parsed from a looked-up string;
    // new Integer throws NumberFormatException if that string is not a decimal integer.
    responseData.mVideoPlayerBehavior = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
  }

  private static JSONObject writeFields(VideoPlayerStatus responseData, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (responseData.mVideoPlayerType != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.mVideoPlayerType);
    }
    // Behavior is written even when it is 0, because leaving it out would make it read back as the
    // fallback rather than 0.
    JsonUtils.putValue(json, StringLookup.lookup("", ""), responseData.mVideoPlayerBehavior);
    return json;
  }
}
