/*
 * Converts a JsCallbackResult's error code, status code, timestamp and success flag to and from
 * JSON. Reading uses optInt, optLong and optBoolean, so a missing or unconvertible entry becomes
 * 0, 0L or false. Writing emits only values that differ from those defaults. As a result, a model
 * read in and written back produces the same keys and values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.JsHandlerHost.JsCallbackResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsCallbackResultAdapter implements JsonParser2 {
    /**
     * A null json assigns nothing, so any earlier values stay in place.
     */
    private static void readFields(JsCallbackResult jsCallbackResult, JSONObject json) {
        if (json == null) {
            return;
        }
        jsCallbackResult.errorCode = json.optInt(StringLookup.lookup("", ""));
        jsCallbackResult.statusCode = json.optInt(StringLookup.lookup("", ""));
        // The timestamp is read with optLong, unlike the two codes, so it keeps the full long
        // range.
        jsCallbackResult.timestamp = json.optLong(StringLookup.lookup("", ""));
        jsCallbackResult.success = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(JsCallbackResult jsCallbackResult, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int errorCode = jsCallbackResult.errorCode;
        // The test is for nonzero, not for positive: an errorCode of -1 is written, while 0 is
        // omitted and reads back as 0.
        if (errorCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), errorCode);
        }
        int statusCode = jsCallbackResult.statusCode;
        if (statusCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), statusCode);
        }
        long timestamp = jsCallbackResult.timestamp;
        if (timestamp != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), timestamp);
        }
        boolean success = jsCallbackResult.success;
        // false is never written; a reader then finds no key, and optBoolean returns false again.
        if (success) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), success);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((JsCallbackResult) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((JsCallbackResult) jsonModel, json);
    }
}
