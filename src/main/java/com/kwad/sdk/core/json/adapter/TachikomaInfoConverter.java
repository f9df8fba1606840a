/*
 * Reads and writes a model's single int field under a key fetched through StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        TachikomaInfo tachikomaInfo = (TachikomaInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric value gives 0. A null object returns earlier and keeps the old
        // value.
        tachikomaInfo.value = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        TachikomaInfo tachikomaInfo = (TachikomaInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is left out, and parseJson reads the absent key back as 0, so the value survives a
        // round trip.
        if (tachikomaInfo.value != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), tachikomaInfo.value);
        }
        return jSONObject;
    }
}
