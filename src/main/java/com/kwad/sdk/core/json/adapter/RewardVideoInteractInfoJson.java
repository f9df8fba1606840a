/*
 * Converts an AdMatrixInfo.RewardVideoInteractInfo between its JSON form and its fields for
 * callers that use the JsonParser2 interface. parseJson and toJson only cast the model and hand
 * off to the two private static helpers, so passing any other JsonModel subtype throws
 * ClassCastException. Every JSON key is fetched at run time through StringLookup, as is the
 * fallback number for five of the integer fields. The nested StyleInfo is read and written by its
 * own model, so this adapter handles only the top-level fields.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardVideoInteractInfoJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseRewardVideoInteractInfo((AdMatrixInfo.RewardVideoInteractInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildRewardVideoInteractInfoJson((AdMatrixInfo.RewardVideoInteractInfo) model, json);
    }

    /**
     * Fills the model in place and changes nothing when json is null; otherwise a missing key
     * gives an empty string for the text fields and the fallback, or 0, for the numbers.
     */
    private static void parseRewardVideoInteractInfo(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardVideoInteractInfo.templateId = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.templateId)) {
            rewardVideoInteractInfo.templateId = "";
        }
        // The fallback is parsed from a looked-up string on every call. If that string is not a
        // decimal integer, this line throws NumberFormatException and the fields after it stay
        // unassigned.
        rewardVideoInteractInfo.showTime = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoInteractInfo.duration = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoInteractInfo.rewardTime = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoInteractInfo.intervalShow = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        rewardVideoInteractInfo.dayMaxLimit = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        // style has no fallback, so a missing or non-numeric value reads as 0, which is also the
        // value the writer drops.
        rewardVideoInteractInfo.style = json.optInt(StringLookup.lookup("", ""));
        rewardVideoInteractInfo.successfulMsg = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.successfulMsg)) {
            rewardVideoInteractInfo.successfulMsg = "";
        }
        rewardVideoInteractInfo.errorMsg = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.errorMsg)) {
            rewardVideoInteractInfo.errorMsg = "";
        }
        // A fresh StyleInfo replaces any earlier one on each parse. optJSONObject gives null when
        // the key is absent or not an object, and that null is what StyleInfo.parseJson receives.
        rewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
        rewardVideoInteractInfo.styleInfo.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    /**
     * Writes into the caller's object when one is given, so keys already there stay and the same
     * object is returned; a null json gets a new JSONObject.
     */
    private static JSONObject buildRewardVideoInteractInfoJson(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty text is omitted, which mirrors parsing: an absent or JSON-null templateId
        // parses to "" and is then left out again on output.
        if (rewardVideoInteractInfo.templateId != null && !rewardVideoInteractInfo.templateId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.templateId);
        }
        // These five fields are written even when 0, unlike style. If a 0 were dropped, a later
        // parse would use the looked-up fallback instead of reading 0 back.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.showTime);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.duration);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.rewardTime);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.intervalShow);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.dayMaxLimit);
        if (rewardVideoInteractInfo.style != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.style);
        }
        if (rewardVideoInteractInfo.successfulMsg != null && !rewardVideoInteractInfo.successfulMsg.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.successfulMsg);
        }
        if (rewardVideoInteractInfo.errorMsg != null && !rewardVideoInteractInfo.errorMsg.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.errorMsg);
        }
        // styleInfo is handed to putModel with no null check here.
        JsonUtils.putModel(json, StringLookup.lookup("", ""), rewardVideoInteractInfo.styleInfo);
        return json;
    }
}
