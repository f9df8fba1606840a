/*
 * Carries the single string field of a TachikomaInfo3 to and from a JSONObject, under a key from
 * EventNames.decode. The JsonParser2 methods cast the model and call the private helpers.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo3;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((TachikomaInfo3) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((TachikomaInfo3) jsonModel, jSONObject);
    }

    private static void fromJson(TachikomaInfo3 tachikomaInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // An absent key gives "" and a JSON null gives the text "null", which the next check also
        // turns into "".
        tachikomaInfo.data = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(tachikomaInfo.data)) {
            tachikomaInfo.data = "";
        }
    }

    private static JSONObject toJson(TachikomaInfo3 tachikomaInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Writing skips null and "", so a field read as "" from a missing or null key produces no
        // key on output.
        String str = tachikomaInfo.data;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), tachikomaInfo.data);
        }
        return jSONObject;
    }
}
