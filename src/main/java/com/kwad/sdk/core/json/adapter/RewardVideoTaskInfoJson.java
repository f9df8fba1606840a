/*
 * Maps an AdMatrixInfo.RewardVideoTaskInfo to and from JSON through JsonParser2; the two interface
 * methods cast the model and delegate to private static helpers. Keys and integer fallbacks come
 * from StringLookup. templateId is the only text field, and the four integers are read with
 * fallbacks and written unconditionally.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardVideoTaskInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseRewardVideoTaskInfo((AdMatrixInfo.RewardVideoTaskInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildRewardVideoTaskInfoJson((AdMatrixInfo.RewardVideoTaskInfo) model, json);
    }

    /**
     * Returns without changes for a null json; otherwise each field is overwritten, with the
     * fallback used for a missing or non-numeric integer.
     */
    private static void parseRewardVideoTaskInfo(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardVideoTaskInfo.templateId = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(rewardVideoTaskInfo.templateId)) {
            rewardVideoTaskInfo.templateId = "";
        }
        // Each fallback is parsed from its looked-up string with new Integer. If that string is
        // not an integer, this throws NumberFormatException and the remaining fields stay
        // unassigned.
        rewardVideoTaskInfo.showTime = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoTaskInfo.duration = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoTaskInfo.taskType = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoTaskInfo.thresholdTime = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
    }

    /**
     * Reuses the given object, or creates one when json is null, and returns it.
     */
    private static JSONObject buildRewardVideoTaskInfoJson(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An empty or null templateId is left out, so it parses back as "".
        if (rewardVideoTaskInfo.templateId != null && !rewardVideoTaskInfo.templateId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoTaskInfo.templateId);
        }
        // Written even at 0, because leaving the key out would make the next parse use the
        // looked-up fallback; for example, a taskType of 0 would come back as that fallback.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoTaskInfo.showTime);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoTaskInfo.duration);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoTaskInfo.taskType);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoTaskInfo.thresholdTime);
        return json;
    }
}
