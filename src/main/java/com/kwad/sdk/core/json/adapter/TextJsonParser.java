/*
 * Maps the single text string of TextHandler.TextData to and from a JSONObject, casting the
 * JsonModel in parseJson and writeJson.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.common.TextHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TextJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((TextHandler.TextData) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((TextHandler.TextData) jsonModel, json);
    }

    private static void fromJson(TextHandler.TextData textData, JSONObject json) {
        if (json == null) {
            return;
        }
        textData.text = json.optString(StringLookup.lookup("", ""));
        // optString gives an empty string for a missing key, and text equal to "null", the string
        // form of JSONObject.NULL, is also turned into an empty string.
        if (JSONObject.NULL.toString().equals(textData.text)) {
            textData.text = "";
        }
    }

    private static JSONObject toJson(TextHandler.TextData textData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String text = textData.text;
        // Null or empty text adds no key, matching the empty string a later read would give.
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), textData.text);
        }
        return json;
    }
}
