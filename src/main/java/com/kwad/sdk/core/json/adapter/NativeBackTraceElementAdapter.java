/*
 * Converts the two strings of a NativeBackTraceElement, its build id and pc value, to and from
 * JSON. Missing keys read as empty strings, and JSON nulls are turned into empty strings too.
 * Writing omits null or empty values, so each key appears only when its field has text.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.message.NativeBackTraceElement;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeBackTraceElementAdapter implements JsonParser2 {
    /**
     * Null input returns early, and both fields keep their earlier contents.
     */
    private static void readFields(NativeBackTraceElement nativeBackTraceElement, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeBackTraceElement.mBuildId = json.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(nativeBackTraceElement.mBuildId)) {
            nativeBackTraceElement.mBuildId = "";
        }
        nativeBackTraceElement.mPc = json.optString(StringLookup.lookup("", ""));
        // The same null-text check as the build id, applied to the pc value.
        if (JSONObject.NULL.toString().equals(nativeBackTraceElement.mPc)) {
            nativeBackTraceElement.mPc = "";
        }
    }

    private static JSONObject writeFields(NativeBackTraceElement nativeBackTraceElement, JSONObject json) {
        // The caller's object is filled and returned; a new one is made only for null.
        if (json == null) {
            json = new JSONObject();
        }
        String buildId = nativeBackTraceElement.mBuildId;
        // Each field is checked on its own: a frame with a build id but an empty pc yields an
        // object holding only the first key.
        if (buildId != null && !buildId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), nativeBackTraceElement.mBuildId);
        }
        String pc = nativeBackTraceElement.mPc;
        if (pc != null && !pc.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), nativeBackTraceElement.mPc);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NativeBackTraceElement) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeBackTraceElement) jsonModel, json);
    }
}
