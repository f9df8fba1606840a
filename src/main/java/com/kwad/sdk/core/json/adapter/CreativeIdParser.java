/*
 * Reads and writes the long creativeId of a creative JS parameter through JsonParser2, casting the
 * JsonModel and passing it to static helpers. Unlike the string parsers here, writing always
 * stores the value, even zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class CreativeIdParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readCreativeId((com.kwad.components.core.webview.jshandler.CreativeHandler.CreativeJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeCreativeId((com.kwad.components.core.webview.jshandler.CreativeHandler.CreativeJsParam) jsonModel, json);
    }

    private static JSONObject writeCreativeId(com.kwad.components.core.webview.jshandler.CreativeHandler.CreativeJsParam creativeJsParam, JSONObject json) {
        // With a null target a new object is made; otherwise the key is added to the caller's
        // object, and that same object is returned.
        if (json == null) {
            json = new JSONObject();
        }
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), creativeJsParam.creativeId);
        return json;
    }

    private static void readCreativeId(com.kwad.components.core.webview.jshandler.CreativeHandler.CreativeJsParam creativeJsParam, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback is a looked-up string parsed as a long on every call, even when the key is
        // present; text that is not a valid long makes the Long constructor throw
        // NumberFormatException.
        creativeJsParam.creativeId = json.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")).longValue());
    }
}
