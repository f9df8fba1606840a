/*
 * Converts a small-app jump-info model with three text fields to and from JSON. The reader fills
 * each field with a fallback of an empty string. The writer leaves out any field that is null or
 * empty, so the two stay in step across a round trip.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SmallAppJumpInfoConverter implements JsonParser2 {
    @Override
    public void fromJson(JsonModel model, JSONObject jsonObject) {
        AdInfo.SmallAppJumpInfo jsonBean = (AdInfo.SmallAppJumpInfo) model;
        readSmallAppJumpInfo(jsonBean, jsonObject);
    }

    /**
     * A null object keeps the current values. Otherwise all three fields are replaced, with absent
     * keys becoming "".
     */
    private static void readSmallAppJumpInfo(AdInfo.SmallAppJumpInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsonBean.smallAppJumpUrl = jsonObject.optString(StringLookup.lookup("", ""));
        // A JSON null arrives from optString as the text "null", so it is cleared to an empty
        // string here. The same comparison repeats for each field.
        if (JSONObject.NULL.toString().equals(jsonBean.smallAppJumpUrl)) {
            jsonBean.smallAppJumpUrl = "";
        }
        jsonBean.originId = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.originId)) {
            jsonBean.originId = "";
        }
        jsonBean.mediaSmallAppId = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.mediaSmallAppId)) {
            jsonBean.mediaSmallAppId = "";
        }
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        AdInfo.SmallAppJumpInfo jsonBean = (AdInfo.SmallAppJumpInfo) model;
        return writeSmallAppJumpInfo(jsonBean, jsonObject);
    }

    /**
     * Writes into the given object, or a new one if it is null, and returns it. Keys are added
     * only for non-empty values, so an all-empty model gives an unchanged or empty object.
     */
    private static JSONObject writeSmallAppJumpInfo(AdInfo.SmallAppJumpInfo jsonBean, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (jsonBean.smallAppJumpUrl != null && !jsonBean.smallAppJumpUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.smallAppJumpUrl);
        }
        if (jsonBean.originId != null && !jsonBean.originId.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.originId);
        }
        if (jsonBean.mediaSmallAppId != null && !jsonBean.mediaSmallAppId.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), jsonBean.mediaSmallAppId);
        }
        return jsonObject;
    }
}
