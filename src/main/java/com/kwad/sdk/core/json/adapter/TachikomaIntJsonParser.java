/*
 * Reads and writes the single int value of a TachikomaIntModel through a JSONObject for
 * JsonParser2, with the key from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaIntModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaIntJsonParser implements JsonParser2 {
    /**
     * Throws ClassCastException if the model is not a TachikomaIntModel.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((TachikomaIntModel) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((TachikomaIntModel) object, jsonObject);
    }

    /**
     * Null JSON is ignored; otherwise a missing key sets value to 0.
     */
    private static void fillFromJson(TachikomaIntModel tachikomaIntModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        tachikomaIntModel.value = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Zero is omitted because the reader returns 0 for an absent key. Example: value 5 adds one
     * key, while value 0 leaves the object unchanged.
     */
    private static JSONObject toJsonObject(TachikomaIntModel tachikomaIntModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (tachikomaIntModel.value != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), tachikomaIntModel.value);
        }
        return jsonObject;
    }
}
