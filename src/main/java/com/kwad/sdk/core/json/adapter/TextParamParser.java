/*
 * Maps the text string of a text JS parameter between the model and a JSONObject for JsonParser2,
 * casting the JsonModel and using static helpers. Writing leaves out null or empty text. Reading
 * gives "" for an absent key or a JSON null, so after a round trip text is never null.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class TextParamParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readText((com.kwad.components.core.webview.jshandler.TextHandler.TextJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeText((com.kwad.components.core.webview.jshandler.TextHandler.TextJsParam) jsonModel, json);
    }

    private static JSONObject writeText(com.kwad.components.core.webview.jshandler.TextHandler.TextJsParam textJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String str = textJsParam.text;
        // Skipping both null and "" means a later read sets text to "" in either case.
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), textJsParam.text);
        }
        return json;
    }

    private static void readText(com.kwad.components.core.webview.jshandler.TextHandler.TextJsParam textJsParam, JSONObject json) {
        if (json == null) {
            return;
        }
        String optString = json.optString(StringLookup.lookup("", ""));
        textJsParam.text = optString;
        // A JSON null shows up from optString as "null" and is mapped to empty; a real "null"
        // string is mapped to empty too.
        if (JSONObject.NULL.toString().equals(optString)) {
            textJsParam.text = "";
        }
    }
}
