/*
 * Converts the one string field data of a content JS parameter to and from a JSONObject,
 * implementing JsonParser2 by casting the generic JsonModel and passing it to two static helpers.
 * Writing leaves the key out when the string is null or empty. Reading turns a missing key or a
 * JSON null into an empty string, so an empty value comes back as empty after a round trip.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class ContentDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        readContent((com.kwad.components.core.webview.jshandler.ContentHandler.ContentJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeContent((com.kwad.components.core.webview.jshandler.ContentHandler.ContentJsParam) jsonModel, json);
    }

    private static JSONObject writeContent(com.kwad.components.core.webview.jshandler.ContentHandler.ContentJsParam contentJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String str = contentJsParam.data;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), contentJsParam.data);
        }
        return json;
    }

    private static void readContent(com.kwad.components.core.webview.jshandler.ContentHandler.ContentJsParam contentJsParam, JSONObject json) {
        if (json == null) {
            return;
        }
        String optString = json.optString(StringLookup.lookup("", ""));
        contentJsParam.data = optString;
        // For a JSON null, optString gives the text "null"; that text is reset to empty, and so is
        // a real string whose value is "null".
        if (JSONObject.NULL.toString().equals(optString)) {
            contentJsParam.data = "";
        }
    }
}
