/*
 * Converts a TachikomaFlag's single boolean to and from JSON under one StringLookup key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaFlagJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFields((TachikomaFlag)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((TachikomaFlag)jsonmodel, jsonobject);
    }

    private static void parseFields(TachikomaFlag tachikomaflag, JSONObject jsonobject) {
        if (jsonobject != null) {
            // optBoolean gives false when the key is missing or the value is neither a boolean nor
            // the text true or false.
            tachikomaflag.flag = jsonobject.optBoolean(StringLookup.lookup("", ""));
            return;
        }
    }

    private static JSONObject toJsonObject(TachikomaFlag tachikomaflag, JSONObject jsonobject) {
        JSONObject result;

        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }

        // Only true is written, since false is what a missing key parses to. The result is the
        // supplied object filled in place, or a new one when null was passed.
        if (tachikomaflag.flag) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), tachikomaflag.flag);
        }

        return result;
    }
}
