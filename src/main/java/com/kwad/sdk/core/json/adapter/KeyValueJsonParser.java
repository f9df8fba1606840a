/*
 * Reads and writes the two string fields of a KeyValue, key and value, each under its own key from
 * StringLookup. Reading turns a missing key into an empty string, because optString returns empty
 * for absent names.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.KeyValueHandler.KeyValue;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class KeyValueJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readKeyValue((KeyValue)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeKeyValue((KeyValue)jsonmodel, jsonobject);
    }
    
    private static void readKeyValue(KeyValue keyValue, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        keyValue.key = jsonobject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(keyValue.key)) {
            keyValue.key = "";
        }
        keyValue.value = jsonobject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(keyValue.value)) {
            keyValue.value = "";
        }
    }
    
    /**
     * Passing an existing JSONObject adds to it and returns that same object; passing null gets a
     * new one.
     */
    private static JSONObject writeKeyValue(KeyValue keyValue, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Null and empty strings are skipped, so reading the result sets such a field back to an
        // empty string, not null; for example key "" with value "a" writes only the value entry.
        if (keyValue.key != null && !keyValue.key.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), keyValue.key);
        }
        if (keyValue.value != null && !keyValue.value.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), keyValue.value);
        }
        return jsonobject;
    }
}
