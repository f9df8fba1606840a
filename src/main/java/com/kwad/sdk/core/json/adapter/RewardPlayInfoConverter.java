/*
 * Converts a RewardPlayInfo to and from JSON. It reads a long playDuration and an int playType,
 * and writes each only when it is non-zero. The JsonParser2 overrides cast the generic model and
 * delegate to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.play.RewardPlayInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardPlayInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((RewardPlayInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((RewardPlayInfo) jsonModel, jSONObject);
  }


  /**
   * A null object leaves the model alone. Otherwise a missing or non-numeric key sets its field to
   * 0.
   */
  private static void parseJson(RewardPlayInfo rewardPlayInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    String str = StringLookup.resolve("", "");
    rewardPlayInfo.playDuration = jSONObject.optLong(str);
    str = StringLookup.resolve("", "");
    rewardPlayInfo.playType = jSONObject.optInt(str);
  }


  private static JSONObject toJson(RewardPlayInfo rewardPlayInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Zeros are skipped because an absent key parses back as 0. For example, playDuration 0 with
    // playType 1 produces only the type key.
    if (rewardPlayInfo.playDuration != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardPlayInfo.playDuration);
    }
    if (rewardPlayInfo.playType != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardPlayInfo.playType);
    }
    return jSONObject;
  }
}
