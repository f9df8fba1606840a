/*
 * Converts the four strings of an HttpHeaderInfo (name, value, source and extra) to and from JSON.
 * readFields sets all four from optString when given a JSONObject, mapping missing keys and JSON
 * nulls to "". writeFields adds only the non-empty ones, into the caller's object if one is given
 * or into a new one.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.data.model.HttpHeaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // parseJson with a null object does nothing and leaves the header fields as they were; any
        // model other than HttpHeaderInfo fails the cast.
        readFields((HttpHeaderInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((HttpHeaderInfo) jsonModel, jSONObject);
    }

    private static void readFields(HttpHeaderInfo httpHeaderInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            httpHeaderInfo.name = jSONObject.optString(StringLookup.lookup("", ""));
            // optString yields "null" for a JSON null, and a literal "null" header name also
            // matches, so both are stored as "".
            if (JSONObject.NULL.toString().equals(httpHeaderInfo.name)) {
                httpHeaderInfo.name = "";
            }
            httpHeaderInfo.value = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(httpHeaderInfo.value)) {
                httpHeaderInfo.value = "";
            }
            httpHeaderInfo.source = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(httpHeaderInfo.source)) {
                httpHeaderInfo.source = "";
            }
            httpHeaderInfo.extra = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(httpHeaderInfo.extra)) {
                httpHeaderInfo.extra = "";
            }
        }
    }

    private static JSONObject writeFields(HttpHeaderInfo httpHeaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is tested on its own, so a header with a name but an empty value writes only
        // the name key and reads back with value "".
        if (!(httpHeaderInfo.name == null || httpHeaderInfo.name.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpHeaderInfo.name);
        }
        if (!(httpHeaderInfo.value == null || httpHeaderInfo.value.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpHeaderInfo.value);
        }
        if (!(httpHeaderInfo.source == null || httpHeaderInfo.source.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpHeaderInfo.source);
        }
        if (!(httpHeaderInfo.extra == null || httpHeaderInfo.extra.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpHeaderInfo.extra);
        }
        return jSONObject;
    }
}
