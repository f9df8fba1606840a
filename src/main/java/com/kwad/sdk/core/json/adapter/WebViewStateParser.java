/*
 * Serializes a WebViewStateHandler.State, a success flag, a message, an integer code and a nested
 * WebViewInfo, to and from a JSONObject. The scalars follow one unset rule both ways: false, empty
 * and 0 are omitted on write and come back for absent keys on read. The nested info is rebuilt on
 * every parse and handed to JsonUtils.putJsonModel on every write.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.WebViewStateHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.model.WebViewInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewStateParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((WebViewStateHandler.State) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toFields((WebViewStateHandler.State) jsonModel, jSONObject);
    }

    private static void parseFields(WebViewStateHandler.State state, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false for a missing key, pairing with toFields, which writes success
        // only when it is true.
        state.success = jSONObject.optBoolean(StringLookup.lookup("", ""));
        state.message = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(state.message)) {
            state.message = "";
        }
        state.code = jSONObject.optInt(StringLookup.lookup("", ""));
        // A new WebViewInfo replaces data on every parse, even when the nested key is absent and
        // null reaches its parseJson.
        state.data = new WebViewInfo();
        state.data.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject toFields(WebViewStateHandler.State state, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (state.success) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), state.success);
        }
        if (!(state.message == null || state.message.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), state.message);
        }
        if (state.code != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), state.code);
        }
        JsonUtils.putJsonModel(jSONObject, StringLookup.lookup("", ""), state.data);
        return jSONObject;
    }
}
