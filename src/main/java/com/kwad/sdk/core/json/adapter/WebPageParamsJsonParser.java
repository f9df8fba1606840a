/*
 * Converts the url, title and params strings of WebPageParams to and from a JSONObject. The
 * JsonParser2 overrides cast the model and defer to private static versions that use keys from
 * StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.model.WebPageParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebPageParamsJsonParser implements JsonParser2 {
    /**
     * Returns at once on null json. Each field gets "" when its key is absent, and also when the
     * value is JSON null, which optString would report as the text "null".
     */
    private static void parseFields(WebPageParams webPageParams, JSONObject json) {
        if (json == null) {
            return;
        }
        webPageParams.url = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.url)) {
            webPageParams.url = "";
        }
        webPageParams.title = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.title)) {
            webPageParams.title = "";
        }

        // params is read as a single string; if the stored value is an object or array, optString
        // yields its JSON text.
        webPageParams.params = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.params)) {
            webPageParams.params = "";
        }
    }


    /**
     * Each string is written only when it is non-null and non-empty. A new object is created only
     * if json is null.
     */
    private static JSONObject buildJson(WebPageParams webPageParams, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        if (webPageParams.url != null && !webPageParams.url.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webPageParams.url);
        }
        if (webPageParams.title != null && !webPageParams.title.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webPageParams.title);
        }
        if (webPageParams.params != null && !webPageParams.params.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), webPageParams.params);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((WebPageParams)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((WebPageParams)model,json);
	}
}
