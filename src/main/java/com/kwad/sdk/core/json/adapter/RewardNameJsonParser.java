/*
 * Reads and writes the single name string of NameSender.NameData as JSON under a key from
 * StringLookup; the interface methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.jsbridge.NameSender;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardNameJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseName((NameSender.NameData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toNameJson((NameSender.NameData) jsonModel, jSONObject);
    }

    private static void parseName(NameSender.NameData nameData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        nameData.name = jSONObject.optString(StringLookup.lookup("", ""));
        // optString yields "" for an absent key and "null" for a JSON null; the latter is mapped
        // to "" so both cases read the same.
        if (JSONObject.NULL.toString().equals(nameData.name)) {
            nameData.name = "";
        }
    }

    private static JSONObject toNameJson(NameSender.NameData nameData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty names are not written, so the output may be an empty object, and parsing
        // it back gives "".
        if (nameData.name != null && !nameData.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), nameData.name);
        }
        return jSONObject;
    }
}
