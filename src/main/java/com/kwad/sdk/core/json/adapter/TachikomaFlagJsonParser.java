/*
 * Converts a TachikomaFlagModel's enabled flag and flagValue to and from a JSONObject for
 * JsonParser2, with keys from StringLookup. Missing keys read as false and 0, and writing omits
 * exactly those values, so output that is read back gives the same model.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.handler.FlagStateHandler.TachikomaFlagModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaFlagJsonParser implements JsonParser2 {
    /**
     * Casts to TachikomaFlagModel; other model types throw ClassCastException.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((TachikomaFlagModel) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((TachikomaFlagModel) object, jsonObject);
    }

    private static void fillFromJson(TachikomaFlagModel tachikomaFlagModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean also accepts the strings true and false in any letter case; other values read
        // as false.
        tachikomaFlagModel.enabled = jsonObject.optBoolean(StringLookup.lookup("", ""));
        tachikomaFlagModel.flagValue = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJsonObject(TachikomaFlagModel tachikomaFlagModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // false is never written, only true.
        if (tachikomaFlagModel.enabled) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), tachikomaFlagModel.enabled);
        }
        if (tachikomaFlagModel.flagValue != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), tachikomaFlagModel.flagValue);
        }
        return jsonObject;
    }
}
