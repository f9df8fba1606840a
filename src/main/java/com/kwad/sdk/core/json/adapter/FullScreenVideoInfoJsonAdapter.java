/*
 * Carries the single end-card switch of a full-screen video ad between the model and JSON. The
 * public overrides cast the generic model and call the typed static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class FullScreenVideoInfoJsonAdapter
        implements JsonParser2 {

    private static void readFields(AdInfo.FullScreenVideoInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean gives false when the key is absent, so the switch defaults to off.
        model.fullScreenEndCardSwitch = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(AdInfo.FullScreenVideoInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written, since a missing key already reads back as false.
        if (model.fullScreenEndCardSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.fullScreenEndCardSwitch);
        }
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((AdInfo.FullScreenVideoInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdInfo.FullScreenVideoInfo) jsonModel, jsonObject);
    }
}
