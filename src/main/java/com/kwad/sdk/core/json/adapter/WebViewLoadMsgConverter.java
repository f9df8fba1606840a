/*
 * Converts a WebViewLoadMsg, made of a URL, an integer state and three text fields, to and from
 * JSON. Reading turns missing or JSON-null text into empty strings and a missing state into 0.
 * Writing skips exactly those empty strings and a zero state, so defaults cost no keys and still
 * read back the same. Casting JsonParser2 overrides forward to the private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewLoadMsgConverter implements JsonParser2 {
    /**
     * Returns early on a null object, leaving the model untouched; on any other input every field
     * is reassigned.
     */
    private static void fromJson(WebViewLoadMsg webViewLoadMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewLoadMsg.url = jSONObject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.url)) {
            webViewLoadMsg.url = "";
        }
        // optInt yields 0 when the key is absent or its value cannot be read as a number.
        webViewLoadMsg.state = jSONObject.optInt(StringLookup.lookup("", ""));
        webViewLoadMsg.interval = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.interval)) {
            webViewLoadMsg.interval = "";
        }
        webViewLoadMsg.failReason = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.failReason)) {
            webViewLoadMsg.failReason = "";
        }
        webViewLoadMsg.costTime = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.costTime)) {
            webViewLoadMsg.costTime = "";
        }
    }

    /**
     * A caller-supplied object is filled in place and returned; a null argument gets a fresh
     * JSONObject.
     */
    private static JSONObject toJson(WebViewLoadMsg webViewLoadMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewLoadMsg.url != null && !webViewLoadMsg.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewLoadMsg.url);
        }
        // State 0 is treated as unset and omitted, so a real state of 0 cannot be told apart from
        // a missing one.
        if (webViewLoadMsg.state != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewLoadMsg.state);
        }
        if (webViewLoadMsg.interval != null && !webViewLoadMsg.interval.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewLoadMsg.interval);
        }
        if (webViewLoadMsg.failReason != null && !webViewLoadMsg.failReason.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewLoadMsg.failReason);
        }
        if (webViewLoadMsg.costTime != null && !webViewLoadMsg.costTime.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewLoadMsg.costTime);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((WebViewLoadMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewLoadMsg) jsonModel, jSONObject);
    }
}
