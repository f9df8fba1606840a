/*
 * Converts an AdInfo.RewardFraudVerifyInfo to and from JSON. It has an int advance time with a
 * non-zero default and a boolean switch. The JsonParser2 overrides cast the generic model and
 * delegate to static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardFraudVerifyInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((AdInfo.RewardFraudVerifyInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((AdInfo.RewardFraudVerifyInfo) jsonModel, jSONObject);
  }


  private static void parseJson(AdInfo.RewardFraudVerifyInfo rewardFraudVerifyInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // The fallback for a missing or non-numeric key is a looked-up string parsed as an Integer.
    // That string must be a decimal int, or new Integer throws NumberFormatException before any
    // field is set.
    rewardFraudVerifyInfo.fraudVerifyAdvanceMs = jSONObject.optInt(StringLookup.resolve("", ""),
        new Integer(StringLookup.resolve("", "")).intValue());
    // optBoolean returns false when the key is absent.
    rewardFraudVerifyInfo.fraudVerifySwitch = jSONObject.optBoolean(StringLookup.resolve("", ""));
  }


  private static JSONObject toJson(AdInfo.RewardFraudVerifyInfo rewardFraudVerifyInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // The advance time is always written, even when it is 0. The parse default is not 0, so
    // leaving out a 0 would make it read back as that default.
    JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardFraudVerifyInfo.fraudVerifyAdvanceMs);
    // The switch is written only when true, and an absent key parses back as false.
    if (rewardFraudVerifyInfo.fraudVerifySwitch) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardFraudVerifyInfo.fraudVerifySwitch);
    }
    return jSONObject;
  }
}
