/*
 * Converts a pair of a string key and an integer value to and from JSON, with the public overrides
 * casting the generic model and forwarding to the typed static helpers. Writing leaves out an
 * empty key and a zero value, which are exactly what reading yields for absent entries.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class KeyValueJsonAdapter
        implements JsonParser2 {

    private static void readFields(com.kwad.sdk.module.base.model.KeyValue model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.key = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.key)) {
            model.key = "";
        }
        // The value is read with optInt, so a missing or non-numeric entry becomes 0.
        model.value = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(com.kwad.sdk.module.base.model.KeyValue model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, a pair with an empty key and value 0 writes nothing and returns the target
        // unchanged.
        if (model.key != null && !model.key.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.key);
        }
        if (model.value != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.value);
        }
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((com.kwad.sdk.module.base.model.KeyValue) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((com.kwad.sdk.module.base.model.KeyValue) jsonModel, jsonObject);
    }
}
