/*
 * Reads and writes a RewardInfo's two fields, watchDuration as a long and rewardStatus as an int,
 * through a JSONObject for JsonParser2, with keys taken from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.model.RewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardInfoJsonParser implements JsonParser2 {
    /**
     * The model must be a RewardInfo or the cast throws.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((RewardInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((RewardInfo) object, jsonObject);
    }

    /**
     * A null JSON keeps the existing values; otherwise missing keys set both fields to 0.
     */
    private static void fillFromJson(RewardInfo rewardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        rewardInfo.watchDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        rewardInfo.rewardStatus = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Uses the given object or a new one. Zero-valued fields are left out, and the reader turns
     * their absence back into 0.
     */
    private static JSONObject toJsonObject(RewardInfo rewardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (rewardInfo.watchDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), rewardInfo.watchDuration);
        }
        if (rewardInfo.rewardStatus != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), rewardInfo.rewardStatus);
        }
        return jsonObject;
    }
}
