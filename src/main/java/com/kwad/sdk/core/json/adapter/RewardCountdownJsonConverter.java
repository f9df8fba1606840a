/*
 * Maps a RewardCountdown model, with int fields countdown and interval, to and from a JSONObject.
 * countdown always goes into the output, unlike interval, and reading countdown uses a fallback
 * other than 0.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class RewardCountdownJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.components.ad.reward.model.RewardCountdown countdown, org.json.JSONObject jsonObject
  ) {
    // Past this null check, the Integer fallback for countdown is built before optInt runs, so it
    // is parsed on every call whether or not the key is present. A looked-up string that is not a
    // decimal int throws NumberFormatException.
    if (jsonObject == null) {
      return;
    }
    // the fallback is a looked-up string parsed as an int
    countdown.countdown = jsonObject.optInt(
      StringLookup.lookup("", ""), new java.lang.Integer(StringLookup.lookup("", "")));
    countdown.interval = jsonObject.optInt(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.components.ad.reward.model.RewardCountdown countdown, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // countdown has no zero check, so a countdown of 0 still writes its key.
    com.kwad.sdk.utils.JsonUtils.putValue(
      jsonObject, StringLookup.lookup("", ""), countdown.countdown
    );
    // A zero interval is left out and reads back as 0 from optInt.
    if (countdown.interval != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), countdown.interval
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.components.ad.reward.model.RewardCountdown) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.components.ad.reward.model.RewardCountdown) model, json);
  }
}
