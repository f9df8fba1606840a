/*
 * Converts a RewardWebViewInfo record to and from JSON for JsonParser2 callers, with keys taken
 * from StringLookup. Its five text fields are read with optString, and the JSON null text is
 * mapped to "". Its three numeric fields are read with optInt or optLong and no fallback. On
 * output, every field is skipped when it holds "", null or 0, so reparsing the result yields "" or
 * 0 for each omitted field.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardWebViewInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseRewardWebViewInfo((RewardWebViewInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildRewardWebViewInfoJson((RewardWebViewInfo) model, json);
    }

    /**
     * With a null json nothing is assigned; otherwise all eight fields are overwritten, and absent
     * keys give "" or 0.
     */
    private static void parseRewardWebViewInfo(RewardWebViewInfo rewardWebViewInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardWebViewInfo.event = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.event)) {
            rewardWebViewInfo.event = "";
        }
        rewardWebViewInfo.status = json.optInt(StringLookup.lookup("", ""));
        rewardWebViewInfo.url = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.url)) {
            rewardWebViewInfo.url = "";
        }
        rewardWebViewInfo.source = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.source)) {
            rewardWebViewInfo.source = "";
        }
        rewardWebViewInfo.sceneId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.sceneId)) {
            rewardWebViewInfo.sceneId = "";
        }
        rewardWebViewInfo.pageType = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.pageType)) {
            rewardWebViewInfo.pageType = "";
        }
        // durationMs is read with optLong, so values beyond the int range are kept; a missing or
        // non-numeric value gives 0.
        rewardWebViewInfo.durationMs = json.optLong(StringLookup.lookup("", ""));
        rewardWebViewInfo.timeType = json.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Writes into the supplied object, or a new one when json is null, and returns it.
     */
    private static JSONObject buildRewardWebViewInfoJson(RewardWebViewInfo rewardWebViewInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardWebViewInfo.event != null && !rewardWebViewInfo.event.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.event);
        }
        if (rewardWebViewInfo.status != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.status);
        }
        if (rewardWebViewInfo.url != null && !rewardWebViewInfo.url.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.url);
        }
        if (rewardWebViewInfo.source != null && !rewardWebViewInfo.source.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.source);
        }
        if (rewardWebViewInfo.sceneId != null && !rewardWebViewInfo.sceneId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.sceneId);
        }
        if (rewardWebViewInfo.pageType != null && !rewardWebViewInfo.pageType.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.pageType);
        }
        // A duration of exactly 0 is dropped like the other zero fields. Negative durations are
        // still written, because only != 0 is tested.
        if (rewardWebViewInfo.durationMs != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.durationMs);
        }
        if (rewardWebViewInfo.timeType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardWebViewInfo.timeType);
        }
        return json;
    }
}
