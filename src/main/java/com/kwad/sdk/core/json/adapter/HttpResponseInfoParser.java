/*
 * Converts an HttpResponseInfo to and from a JSONObject, with all keys taken from
 * EventNames.decode. It carries an int status, three strings and a nested HttpHeaderInfo under one
 * more key. Reading fills the scalar fields first, then builds a fresh HttpHeaderInfo and lets it
 * parse its own sub-object. Writing puts the non-default scalars, then hands the header model to
 * JsonUtils.putJsonModel. The JsonParser2 methods cast the model to HttpResponseInfo before
 * delegating.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.http.model.HttpHeaderInfo;
import com.kwad.sdk.core.webview.http.model.HttpResponseInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HttpResponseInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((HttpResponseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((HttpResponseInfo) jsonModel, jSONObject);
    }

    private static void fromJson(HttpResponseInfo httpResponseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A status of 0 here means the key was missing or not numeric, since optInt defaults to 0.
        httpResponseInfo.status = jSONObject.optInt(EventNames.decode("", ""));
        httpResponseInfo.contentEncoding = jSONObject.optString(EventNames.decode("", ""));
        // optString returns a JSON null as the text "null", and it is stored as "" just like an
        // absent key.
        if (JSONObject.NULL.toString().equals(httpResponseInfo.contentEncoding)) {
            httpResponseInfo.contentEncoding = "";
        }
        httpResponseInfo.contentType = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpResponseInfo.contentType)) {
            httpResponseInfo.contentType = "";
        }
        httpResponseInfo.statusText = jSONObject.optString(EventNames.decode("", ""));
        if (JSONObject.NULL.toString().equals(httpResponseInfo.statusText)) {
            httpResponseInfo.statusText = "";
        }
        // Each parse replaces any earlier headerInfo with a new HttpHeaderInfo, created before the
        // sub-object is looked up. optJSONObject yields null when the key is absent or its value
        // is not an object, and that null is what parseJson receives.
        HttpHeaderInfo httpHeaderInfo = new HttpHeaderInfo();
        httpResponseInfo.headerInfo = httpHeaderInfo;
        httpHeaderInfo.parseJson(jSONObject.optJSONObject(EventNames.decode("", "")));
    }

    private static JSONObject toJson(HttpResponseInfo httpResponseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (httpResponseInfo.status != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), httpResponseInfo.status);
        }
        String str = httpResponseInfo.contentEncoding;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), httpResponseInfo.contentEncoding);
        }
        String str2 = httpResponseInfo.contentType;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), httpResponseInfo.contentType);
        }
        String str3 = httpResponseInfo.statusText;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), httpResponseInfo.statusText);
        }
        // Unlike the scalar fields, the header model is passed on without an empty check, so what
        // gets written for it depends on putJsonModel.
        JsonUtils.putJsonModel(jSONObject, EventNames.decode("", ""), httpResponseInfo.headerInfo);
        return jSONObject;
    }
}
