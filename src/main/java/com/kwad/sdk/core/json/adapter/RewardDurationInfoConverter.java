/*
 * Converts a RewardDurationInfo to and from JSON. It reads a long duration and an int
 * durationType, and writes each one only when it is non-zero. The JsonParser2 overrides cast the
 * generic model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.duration.RewardDurationInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardDurationInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((RewardDurationInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((RewardDurationInfo) jsonModel, jSONObject);
  }


  /**
   * With a null object nothing changes. Otherwise a missing or non-numeric key sets its field to
   * 0.
   */
  private static void parseJson(RewardDurationInfo rewardDurationInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    String str = StringLookup.resolve("", "");
    rewardDurationInfo.duration = jSONObject.optLong(str);
    str = StringLookup.resolve("", "");
    rewardDurationInfo.durationType = jSONObject.optInt(str);
  }


  private static JSONObject toJson(RewardDurationInfo rewardDurationInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Omitting zeros loses nothing, because a later parse turns the absent key back into 0. A
    // duration of 0 and type 2 would serialize to the type alone.
    if (rewardDurationInfo.duration != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardDurationInfo.duration);
    }
    if (rewardDurationInfo.durationType != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardDurationInfo.durationType);
    }
    return jSONObject;
  }
}
