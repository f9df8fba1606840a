/*
 * Reads and writes the key and value strings of a ConfigItemInfo against a JSONObject. parseJson
 * and toJson cast the model and pass it to the private readFields and writeFields helpers. Reading
 * sets both fields, while writing adds only the non-empty ones, so a null field comes back as ""
 * after a round trip.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.KeyValueConfigItem.ConfigItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

 public final class ConfigItemJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Passing any other JsonModel fails here with a ClassCastException.
        readFields((ConfigItemInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ConfigItemInfo) jsonModel, jSONObject);
    }

    private static void readFields(ConfigItemInfo configItemInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            configItemInfo.key = jSONObject.optString(StringLookup.lookup("", ""));
            // optString returns the text "null" for a JSON null, so this check turns it into "",
            // and a literal "null" string as well.
            if (JSONObject.NULL.toString().equals(configItemInfo.key)) {
                configItemInfo.key = "";
            }
            configItemInfo.value = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(configItemInfo.value)) {
                configItemInfo.value = "";
            }
        }
    }

    private static JSONObject writeFields(ConfigItemInfo configItemInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and "" are both skipped, so a reader of the output gets "" for either one.
        if (!(configItemInfo.key == null || configItemInfo.key.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), configItemInfo.key);
        }
        if (!(configItemInfo.value == null || configItemInfo.value.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), configItemInfo.value);
        }
        return jSONObject;
    }
}
