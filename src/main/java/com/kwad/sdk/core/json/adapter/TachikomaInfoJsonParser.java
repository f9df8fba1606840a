/*
 * Maps the single int value of TachikomaInfo to and from a JSONObject through the private static
 * fromJson and toJson.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((TachikomaInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((TachikomaInfo) jsonModel, json);
    }

    private static void fromJson(TachikomaInfo tachikomaInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 when the key is missing or not numeric, and a null object leaves value
        // unchanged.
        tachikomaInfo.value = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(TachikomaInfo tachikomaInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A value of 0 is not written; for example, value 0 produces no key and parses back as 0.
        if (tachikomaInfo.value != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), tachikomaInfo.value);
        }
        return json;
    }
}
