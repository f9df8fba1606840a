/*
 * Maps the one boolean flag of a RewardFlagState to and from a JSON object for the JsonParser2
 * interface. fill and toJson each cast the generic JsonModel and hand it to a private static
 * helper.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.model.flag.RewardFlagState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class RewardFlagJsonParser2 implements JsonParser2 {

    /**
     * With a null object the model is left unchanged. Otherwise a missing key sets enabled to
     * false, since that is optBoolean's default.
     */
    private static void fillRewardFlag(RewardFlagState rewardFlagState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        rewardFlagState.enabled = jsonObject.optBoolean(StringLookup.lookup("",""));
    }

    private static JSONObject rewardFlagToJson(RewardFlagState rewardFlagState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only true is written, so false leaves the key absent. fill reads the absent key back as
        // false, so a round trip keeps the value.
        if (rewardFlagState.enabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), rewardFlagState.enabled);
        }
        return jsonObject;
    }

    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillRewardFlag((RewardFlagState) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return rewardFlagToJson((RewardFlagState) model, jsonObject);
    }
}
