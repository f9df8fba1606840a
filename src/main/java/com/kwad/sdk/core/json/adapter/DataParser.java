/*
 * Carries the data string of a data JS parameter between the model and a JSONObject for
 * JsonParser2, with the same rules as the other string parsers here. An empty or null string is
 * never written, and an absent key or JSON null reads back as "", so a null field becomes "" after
 * a round trip.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class DataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readData((com.kwad.components.core.webview.jshandler.DataHandler.DataJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeData((com.kwad.components.core.webview.jshandler.DataHandler.DataJsParam) jsonModel, json);
    }

    private static JSONObject writeData(com.kwad.components.core.webview.jshandler.DataHandler.DataJsParam dataJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String str = dataJsParam.data;
        // Both null and "" are skipped, so the two cannot be told apart in the output.
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), dataJsParam.data);
        }
        return json;
    }

    private static void readData(com.kwad.components.core.webview.jshandler.DataHandler.DataJsParam dataJsParam, JSONObject json) {
        if (json == null) {
            return;
        }
        String optString = json.optString(StringLookup.lookup("", ""));
        dataJsParam.data = optString;
        // optString renders a JSON null as "null", which is mapped back to empty here.
        if (JSONObject.NULL.toString().equals(optString)) {
            dataJsParam.data = "";
        }
    }
}
