/*
 * Reads and writes the one enabled flag of a TachikomaFlag as JSON, putting the key in only when
 * the flag is true.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaFlagAdapter implements JsonParser2 {
    private static void readFields(TachikomaFlag tachikomaFlag, JSONObject json) {
        // When json is null the flag stays as it was, rather than becoming false.
        if (json == null) {
            return;
        }
        // An absent or non-boolean value reads as false.
        tachikomaFlag.enabled = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(TachikomaFlag tachikomaFlag, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean enabled = tachikomaFlag.enabled;
        // A false flag writes nothing and is read back as false from the missing key.
        if (enabled) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), enabled);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((TachikomaFlag) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((TachikomaFlag) jsonModel, json);
    }
}
