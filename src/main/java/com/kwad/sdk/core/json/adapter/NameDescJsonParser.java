/*
 * Converts a NameDesc, a name and a description string, to and from a JSONObject.
 * ItemListJsonParser fills each of its list entries through NameDesc.parseJson.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.feature.item.model.NameDesc;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NameDescJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readNameDesc((NameDesc)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeNameDesc((NameDesc)jsonmodel, jsonobject);
    }
    
    private static void readNameDesc(NameDesc nameDesc, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // A missing name comes back as an empty string, since optString defaults to empty for
        // absent keys; a non-string value such as a number is kept as its text.
        nameDesc.name = jsonobject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(nameDesc.name)) {
            nameDesc.name = "";
        }
        nameDesc.desc = jsonobject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(nameDesc.desc)) {
            nameDesc.desc = "";
        }
    }
    
    /**
     * Writes into the given object, or a new one when it is null, and returns it.
     */
    private static JSONObject writeNameDesc(NameDesc nameDesc, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // empty values are left out
        if (nameDesc.name != null && !nameDesc.name.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), nameDesc.name);
        }
        if (nameDesc.desc != null && !nameDesc.desc.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), nameDesc.desc);
        }
        return jsonobject;
    }
}
