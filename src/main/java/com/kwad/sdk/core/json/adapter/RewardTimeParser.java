/*
 * Serializes the rewardTime int of a reward JS parameter for JsonParser2 by casting the JsonModel
 * to the model type. Zero is left out on writing and comes back as the optInt default on reading.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class RewardTimeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readRewardTime((com.kwad.components.core.webview.tachikoma.model.RewardJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeRewardTime((com.kwad.components.core.webview.tachikoma.model.RewardJsParam) jsonModel, json);
    }

    private static JSONObject writeRewardTime(com.kwad.components.core.webview.tachikoma.model.RewardJsParam rewardJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int rewardTime = rewardJsParam.rewardTime;
        // Example: rewardTime 30 writes one key; 0 writes an empty object unless the caller's
        // object already has keys.
        if (rewardTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardTime);
        }
        return json;
    }

    private static void readRewardTime(com.kwad.components.core.webview.tachikoma.model.RewardJsParam rewardJsParam, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric value sets rewardTime to 0.
        rewardJsParam.rewardTime = json.optInt(StringLookup.lookup("", ""));
    }
}
