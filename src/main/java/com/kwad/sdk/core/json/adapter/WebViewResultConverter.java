/*
 * Converts the WebViewResult reported by a web view handler between JSON and the model: three
 * string fields, an id, a result and a message. fromJson stores each field as an empty string when
 * its key is missing or holds JSON null. toJson writes only the non-empty fields, so reading its
 * output back restores the same values, with null turned into empty. The JsonParser2 overrides
 * cast the model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsHandlerHost.WebViewResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewResultConverter implements JsonParser2 {

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((WebViewResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewResult) jsonModel, jSONObject);
    }

    private static void fromJson(WebViewResult webViewResult, JSONObject jSONObject) {
        // A null source leaves the three fields as they were.
        if (jSONObject == null) {
            return;
        }
        webViewResult.id = jSONObject.optString(StringDecoder.decode("", ""));
        // The text null, which optString returns for a JSON null, is stored as an empty string.
        if (JSONObject.NULL.toString().equals(webViewResult.id)) {
            webViewResult.id = "";
        }
        webViewResult.result = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewResult.result)) {
            webViewResult.result = "";
        }
        webViewResult.message = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewResult.message)) {
            webViewResult.message = "";
        }
    }

    private static JSONObject toJson(WebViewResult webViewResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are both left out. A missing key reads back as an empty string,
        // so either value returns as empty.
        if (webViewResult.id != null && !webViewResult.id.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewResult.id);
        }
        if (webViewResult.result != null && !webViewResult.result.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewResult.result);
        }
        if (webViewResult.message != null && !webViewResult.message.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewResult.message);
        }
        // The object returned is the one passed in when it was non-null, so the caller's own
        // object is filled and returned.
        return jSONObject;
    }
}
