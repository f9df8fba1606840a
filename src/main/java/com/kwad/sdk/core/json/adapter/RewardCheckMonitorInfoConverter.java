/*
 * Converts a RewardCheckMonitorInfo to and from a flat JSON object of seven numeric fields. The
 * JsonParser2 overrides cast the generic model and delegate to static helpers. Parsing reads four
 * ints and three longs, one StringLookup key each. Serializing writes only the non-zero fields,
 * and this matches the 0 that the opt readers give for a missing key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardCheckMonitorInfoConverter implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    parseJson((RewardCheckMonitorInfo) jsonModel, jSONObject);
  }


  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJson((RewardCheckMonitorInfo) jsonModel, jSONObject);
  }


  /**
   * A null object leaves every field unchanged. Otherwise all seven fields are overwritten, and a
   * key that is missing or not numeric sets its field to 0.
   */
  private static void parseJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    String str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.checkType = jSONObject.optInt(str);
    str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.requestStatus = jSONObject.optInt(str);
    str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.code = jSONObject.optInt(str);
    str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.creativeId = jSONObject.optLong(str);
    str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.dataLoadInterval = jSONObject.optLong(str);
    str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.posId = jSONObject.optLong(str);
    str = StringLookup.resolve("", "");
    rewardCheckMonitorInfo.enviType = jSONObject.optInt(str);
  }


  /**
   * Each field is written only when it is non-zero. For example, checkType 3 with every other
   * field 0 produces a one-key object, and parsing that object back gives checkType 3 and zeros
   * elsewhere.
   */
  private static JSONObject toJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    if (rewardCheckMonitorInfo.checkType != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.checkType);
    }
    if (rewardCheckMonitorInfo.requestStatus != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.requestStatus);
    }
    if (rewardCheckMonitorInfo.code != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.code);
    }
    if (rewardCheckMonitorInfo.creativeId != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.creativeId);
    }
    if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.dataLoadInterval);
    }
    if (rewardCheckMonitorInfo.posId != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.posId);
    }
    if (rewardCheckMonitorInfo.enviType != 0) {
      JsonUtils.putValue(jSONObject, StringLookup.resolve("", ""), rewardCheckMonitorInfo.enviType);
    }
    return jSONObject;
  }
}
