/*
 * Maps the toggled flag of a TachikomaToggleModel to and from a JSONObject for JsonParser2, with
 * the key from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaToggleModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaToggleJsonParser implements JsonParser2 {
    /**
     * The model must be a TachikomaToggleModel or the cast throws.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((TachikomaToggleModel) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((TachikomaToggleModel) object, jsonObject);
    }

    /**
     * Null JSON leaves toggled as it was; a missing or non-boolean value reads as false.
     */
    private static void fillFromJson(TachikomaToggleModel tachikomaToggleModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        tachikomaToggleModel.toggled = jsonObject.optBoolean(StringLookup.lookup("", ""));
    }

    /**
     * Only a true flag is written, so for false the result is the input object unchanged, or a new
     * empty one.
     */
    private static JSONObject toJsonObject(TachikomaToggleModel tachikomaToggleModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (tachikomaToggleModel.toggled) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), tachikomaToggleModel.toggled);
        }
        return jsonObject;
    }
}
