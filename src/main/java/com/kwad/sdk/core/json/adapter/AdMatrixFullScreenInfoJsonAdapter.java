/*
 * Converts the full-screen part of an ad matrix model to and from JSON by handing its one nested
 * interaction object to that object's own parseJson on read and to the JSON utility helper on
 * write. The public overrides cast the generic model to this type and forward to the typed static
 * helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class AdMatrixFullScreenInfoJsonAdapter
        implements JsonParser2 {

    private static void readFields(AdMatrixInfo.FullScreenInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh interaction object replaces any earlier one on each read, so values from a
        // previous parse are not merged in.
        model.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        model.interactionInfo.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.FullScreenInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        com.kwad.sdk.utils.JsonUtils.putJsonModel(json, StringLookup.lookup("", ""), model.interactionInfo);
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((AdMatrixInfo.FullScreenInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.FullScreenInfo) jsonModel, jsonObject);
    }
}
