/*
 * Converts the single text field of WebViewJsParams to and from JSON. The public JsonParser2
 * methods cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.WebViewJsHandler.WebViewJsParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewJsParamsConverter implements JsonParser2 {
    private static void fromJson(WebViewJsParams webViewJsParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // An absent key gives the empty-string default of optString. Together with the null-text
        // replacement below, this means stringValue is never null after a non-null object is
        // parsed.
        webViewJsParams.stringValue = jSONObject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(webViewJsParams.stringValue)) {
            webViewJsParams.stringValue = "";
        }
    }

    private static JSONObject toJson(WebViewJsParams webViewJsParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty values are both omitted, so either one comes back as "" after a round
        // trip.
        if (webViewJsParams.stringValue != null && !webViewJsParams.stringValue.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewJsParams.stringValue);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((WebViewJsParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewJsParams) jsonModel, jSONObject);
    }
}
