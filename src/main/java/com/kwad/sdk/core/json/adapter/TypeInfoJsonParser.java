/*
 * Moves the int type and subType of a TypeInfo between the object and JSON. Reading overwrites
 * both with optInt values, and writing emits each one only when it is non-zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.TypeHandler.TypeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TypeInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((TypeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TypeInfo) jsonModel, jSONObject);
    }

    private static void readFields(TypeInfo typeInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A missing or non-numeric value becomes 0, the same value writeFields treats as
            // absent, so 0 survives a round trip.
            typeInfo.type = jSONObject.optInt(StringLookup.lookup("", ""));
            typeInfo.subType = jSONObject.optInt(StringLookup.lookup("", ""));
        }
    }

    private static JSONObject writeFields(TypeInfo typeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is checked on its own: a type of 2 with a subType of 0 writes only the type
        // key.
        if (typeInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), typeInfo.type);
        }
        if (typeInfo.subType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), typeInfo.subType);
        }
        return jSONObject;
    }
}
