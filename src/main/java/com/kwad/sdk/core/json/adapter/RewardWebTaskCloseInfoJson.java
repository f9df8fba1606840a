/*
 * Converts an AdMatrixInfo.RewardWebTaskCloseInfo to and from JSON for JsonParser2 callers,
 * covering only a template id and an integer card type. Both interface methods cast the model and
 * delegate, so a different JsonModel subtype throws ClassCastException. Keys come from
 * StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardWebTaskCloseInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseRewardWebTaskCloseInfo((AdMatrixInfo.RewardWebTaskCloseInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildRewardWebTaskCloseInfoJson((AdMatrixInfo.RewardWebTaskCloseInfo) model, json);
    }

    /**
     * A null json leaves the model as it was.
     */
    private static void parseRewardWebTaskCloseInfo(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardWebTaskCloseInfo.templateId = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(rewardWebTaskCloseInfo.templateId)) {
            rewardWebTaskCloseInfo.templateId = "";
        }
        // No fallback is given, so an absent or non-numeric value becomes 0.
        rewardWebTaskCloseInfo.webConfirmCardType = json.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Both fields are written only when set: an empty templateId and a webConfirmCardType of 0 are
     * omitted. This round-trips, because parsing turns their absence back into "" and 0.
     */
    private static JSONObject buildRewardWebTaskCloseInfoJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardWebTaskCloseInfo.templateId != null && !rewardWebTaskCloseInfo.templateId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebTaskCloseInfo.templateId);
        }
        if (rewardWebTaskCloseInfo.webConfirmCardType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebTaskCloseInfo.webConfirmCardType);
        }
        return json;
    }
}
