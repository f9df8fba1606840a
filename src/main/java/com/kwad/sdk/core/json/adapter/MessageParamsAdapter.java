/*
 * Converts the one message string of a JsMessage to and from JSON. A missing key reads as an empty
 * string, and a JSON null is turned into an empty string as well. Writing leaves out null or empty
 * messages, so a cleared message produces an object without that key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MessageParamsAdapter implements JsonParser2 {
    private static void readFields(JsMessage jsMessage, JSONObject json) {
        if (json == null) {
            return;
        }
        jsMessage.message = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(jsMessage.message)) {
            jsMessage.message = "";
        }
    }

    /**
     * Adds to the given object and returns it, or builds a new one when none is passed.
     */
    private static JSONObject writeFields(JsMessage jsMessage, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String message = jsMessage.message;
        if (message != null && !message.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), jsMessage.message);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((JsMessage) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((JsMessage) jsonModel, json);
    }
}
