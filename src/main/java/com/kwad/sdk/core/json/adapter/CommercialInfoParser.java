/*
 * Maps the four string fields of a CommercialInfo to and from a JSONObject, under keys from
 * EventNames.decode. The JsonParser2 methods cast the model and delegate to private static
 * helpers. Reading treats an absent key and a JSON null the same way and stores "". Writing leaves
 * out any field that is null or "". So an empty field and a missing key are interchangeable across
 * a write-then-read.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((CommercialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CommercialInfo) jsonModel, jSONObject);
    }

    private static void fromJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for an absent key but returns the text "null" for a JSON null
        // value. The check below turns that case into "", which also turns a genuine string "null"
        // into "".
        commercialInfo.name = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.name)) {
            commercialInfo.name = "";
        }
        commercialInfo.source = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.source)) {
            commercialInfo.source = "";
        }
        commercialInfo.label = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.label)) {
            commercialInfo.label = "";
        }
        commercialInfo.desc = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(commercialInfo.desc)) {
            commercialInfo.desc = "";
        }
    }

    /**
     * When the caller passes an object, it is reused, so keys already in it stay and matching keys
     * are set again. A null argument gets a fresh object.
     */
    private static JSONObject toJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Example: name "" and source "x" put only the source key, and reading that output back
        // gives name "" again.
        String str = commercialInfo.name;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), commercialInfo.name);
        }
        String str2 = commercialInfo.source;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), commercialInfo.source);
        }
        String str3 = commercialInfo.label;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), commercialInfo.label);
        }
        String str4 = commercialInfo.desc;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), commercialInfo.desc);
        }
        return jSONObject;
    }
}
