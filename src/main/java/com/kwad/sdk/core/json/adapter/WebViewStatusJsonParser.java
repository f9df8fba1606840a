/*
 * Serializes WebViewStatus, which has three strings and an integer code, to and from a JSONObject.
 * The public JsonParser2 methods cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.model.WebViewStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewStatusJsonParser implements JsonParser2 {
    /**
     * Does nothing on null json. Strings fall back to "" when missing or JSON null, and statusCode
     * falls back to 0.
     */
    private static void parseFields(WebViewStatus webViewStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewStatus.statusKey = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewStatus.statusKey)) {
            webViewStatus.statusKey = "";
        }
        webViewStatus.statusValue = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewStatus.statusValue)) {
            webViewStatus.statusValue = "";
        }
        // A missing or non-numeric code reads as 0, the same value buildJson leaves out.
        webViewStatus.statusCode = json.optInt(StringLookup.lookup("", ""));
        webViewStatus.statusMsg = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewStatus.statusMsg)) {
            webViewStatus.statusMsg = "";
        }
    }


    /**
     * Adds keys only for non-empty strings and a non-zero code, into the given object or a new
     * one, and returns that object. After a round trip, a statusCode of 0 and an absent key cannot
     * be told apart.
     */
    private static JSONObject buildJson(WebViewStatus webViewStatus, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        if (webViewStatus.statusKey != null && !webViewStatus.statusKey.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webViewStatus.statusKey);
        }
        if (webViewStatus.statusValue != null && !webViewStatus.statusValue.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webViewStatus.statusValue);
        }
        if (webViewStatus.statusCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webViewStatus.statusCode);
        }
        if (webViewStatus.statusMsg != null && !webViewStatus.statusMsg.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webViewStatus.statusMsg);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((WebViewStatus)model, json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((WebViewStatus)model, json);
	}
}
