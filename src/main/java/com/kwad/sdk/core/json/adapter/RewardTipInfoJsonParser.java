/*
 * Reads and writes the text field of com.kwad.components.ad.reward.model.tip.RewardTipInfo through
 * a JSONObject keyed by StringLookup.lookup. The public JsonParser2 methods cast the model to that
 * type and pass it to the private static pair. That pair parses in place and writes the text only
 * when it is non-empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class RewardTipInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((com.kwad.components.ad.reward.model.tip.RewardTipInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((com.kwad.components.ad.reward.model.tip.RewardTipInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          com.kwad.components.ad.reward.model.tip.RewardTipInfo rewardTipInfo, JSONObject jSONObject) {
    // An early return on a null source keeps the previous text.
    if (jSONObject == null) {
      return;
    }
    rewardTipInfo.text = jSONObject.optString(StringLookup.lookup("", ""));
    // optString yields "" for an absent key and the text of JSONObject.NULL for a JSON null; this
    // check folds the second case into the first.
    if (JSONObject.NULL.toString().equals(rewardTipInfo.text)) {
      rewardTipInfo.text = "";
    }
  }

  private static JSONObject writeFields(
          com.kwad.components.ad.reward.model.tip.RewardTipInfo rewardTipInfo,
          JSONObject jSONObject) {
    // Keys are merged into the given object, or into a new one when it is null, and that object is
    // returned.
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    if (rewardTipInfo.text != null &&
            !rewardTipInfo.text.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), rewardTipInfo.text);
    }
    return jSONObject;
  }
}
