/*
 * Converts a WebViewInfo2 to and from a JSONObject, with keys from EventNames.decode. It carries
 * an int type, a name string and a nested WebViewSubInfo. Reading sets the scalars, then creates a
 * WebViewSubInfo that parses its own sub-object. Writing puts the non-default scalars, then hands
 * the sub-model to JsonUtils.putJsonModel. The JsonParser2 methods cast the model to WebViewInfo2
 * first.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.model.WebViewInfo2;
import com.kwad.sdk.core.webview.bridge.model.WebViewSubInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((WebViewInfo2) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewInfo2) jsonModel, jSONObject);
    }

    private static void fromJson(WebViewInfo2 webViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A webViewType of 0 means the key was absent or not numeric, since optInt defaults to 0.
        webViewInfo.webViewType = jSONObject.optInt(EventNames.decode("", ""));
        webViewInfo.webViewName = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewInfo.webViewName)) {
            webViewInfo.webViewName = "";
        }
        // Each parse replaces webViewSubInfo with a new object even when the sub-object key is
        // missing. In that case optJSONObject hands parseJson a null.
        WebViewSubInfo webViewSubInfo = new WebViewSubInfo();
        webViewInfo.webViewSubInfo = webViewSubInfo;
        webViewSubInfo.parseJson(jSONObject.optJSONObject(EventNames.decode("", "")));
    }

    private static JSONObject toJson(WebViewInfo2 webViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewInfo.webViewType != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), webViewInfo.webViewType);
        }
        String str = webViewInfo.webViewName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), webViewInfo.webViewName);
        }
        // The sub-model is passed on without a null check, so what is written for it depends on
        // putJsonModel.
        JsonUtils.putJsonModel(jSONObject, EventNames.decode("", ""), webViewInfo.webViewSubInfo);
        return jSONObject;
    }
}
