/*
 * Converts a WebViewCommercialMsg to and from a JSONObject; the message is made of several text
 * fields, two nested JSON objects and a double rate. fromJson normalises text so that absent or
 * JSON-null values read as empty strings. toJson omits those empty strings and a zero rate, so a
 * field left at "" survives a write-then-read trip unchanged. The JsonParser2 overrides cast the
 * generic model to WebViewCommercialMsg and delegate to the private static pair.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewCommercialMsgConverter implements JsonParser2 {
    /**
     * A null object leaves every field as it was. Otherwise each field is overwritten, with its
     * default when the key is absent.
     */
    private static void fromJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewCommercialMsg.category = jSONObject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.category)) {
            // A stored literal text null is replaced too, since after optString it cannot be told
            // apart from a JSON null.
            webViewCommercialMsg.category = "";
        }
        webViewCommercialMsg.tag = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.tag)) {
            webViewCommercialMsg.tag = "";
        }
        webViewCommercialMsg.primaryKey = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.primaryKey)) {
            webViewCommercialMsg.primaryKey = "";
        }
        // optJSONObject gives null when the key is absent or holds a non-object value, so these
        // two fields may end up null.
        webViewCommercialMsg.msg = jSONObject.optJSONObject(StringLookup.lookup("", ""));
        webViewCommercialMsg.extraParam = jSONObject.optJSONObject(StringLookup.lookup("", ""));
        webViewCommercialMsg.eventId = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.eventId)) {
            webViewCommercialMsg.eventId = "";
        }
        webViewCommercialMsg.rate = jSONObject.optDouble(StringLookup.lookup("", ""));
        webViewCommercialMsg.suffixRatio = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.suffixRatio)) {
            webViewCommercialMsg.suffixRatio = "";
        }
    }

    private static JSONObject toJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are both skipped. For example, category "" yields no key and
        // reads back as "" through the optString default.
        if (webViewCommercialMsg.category != null && !webViewCommercialMsg.category.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.category);
        }
        if (webViewCommercialMsg.tag != null && !webViewCommercialMsg.tag.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.tag);
        }
        if (webViewCommercialMsg.primaryKey != null && !webViewCommercialMsg.primaryKey.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.primaryKey);
        }
        // The nested objects are passed on unconditionally, with none of the null or empty checks
        // the strings get.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.msg);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.extraParam);
        if (webViewCommercialMsg.eventId != null && !webViewCommercialMsg.eventId.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.eventId);
        }
        // Only an exact 0.0 rate is left out; any other value, negative ones included, is written.
        if (webViewCommercialMsg.rate != 0.0d) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.rate);
        }
        if (webViewCommercialMsg.suffixRatio != null && !webViewCommercialMsg.suffixRatio.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), webViewCommercialMsg.suffixRatio);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((WebViewCommercialMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewCommercialMsg) jsonModel, jSONObject);
    }
}
