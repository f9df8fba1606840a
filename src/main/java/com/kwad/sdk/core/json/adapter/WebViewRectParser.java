/*
 * Maps the position and size of a WebViewSubInfo to a JSONObject and back, with x and y as
 * doubles, width and height as ints, and all keys from StringLookup.analyze. parseJson and toJson
 * cast the model and delegate, and zero values are omitted on write.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.data.model.WebViewSubInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewRectParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((WebViewSubInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((WebViewSubInfo) model, jsonobject);
    }

    private static void readFields(WebViewSubInfo webViewSubInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // Unlike optInt, optDouble returns NaN, not 0, for a missing or non-numeric key, and
            // NaN != 0.0 holds, so writeFields does not skip such a value.
            webViewSubInfo.x = jSONObject.optDouble(StringLookup.analyze("", ""));
            webViewSubInfo.y = jSONObject.optDouble(StringLookup.analyze("", ""));
            // Width and height fall back to 0 when absent.
            webViewSubInfo.width = jSONObject.optInt(StringLookup.analyze("", ""));
            webViewSubInfo.height = jSONObject.optInt(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(WebViewSubInfo webViewSubInfo, JSONObject jSONObject) {
        // Given a target object, fields are added to it and it is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewSubInfo.x != 0.0d) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), webViewSubInfo.x);
        }
        if (webViewSubInfo.y != 0.0d) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), webViewSubInfo.y);
        }
        if (webViewSubInfo.width != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), webViewSubInfo.width);
        }
        if (webViewSubInfo.height != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), webViewSubInfo.height);
        }
        return jSONObject;
    }
}
