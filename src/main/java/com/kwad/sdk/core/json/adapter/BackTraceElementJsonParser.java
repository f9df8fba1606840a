/*
 * Reads and writes one crash stack-trace frame model as JSON. The two interface methods cast the
 * generic model to BackTraceElement and hand it to static helpers. Parsing copies three strings, a
 * long, an int and a boolean from keys taken from StringLookup, and writing puts back only values
 * that differ from their defaults, so both directions must pair the same key with the same field.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.message.BackTraceElement;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BackTraceElementJsonParser implements JsonParser2 {
    /**
     * The cast throws ClassCastException if this parser is given any other model type.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseElement((BackTraceElement) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toElementJson((BackTraceElement) jsonModel, jSONObject);
    }

    private static void parseElement(BackTraceElement backTraceElement, JSONObject jSONObject) {
        // A missing object leaves every field as it was rather than resetting it.
        if (jSONObject == null) {
            return;
        }
        backTraceElement.mLine = jSONObject.optString(StringLookup.lookup("", ""));
        // optString turns a JSON null into the text "null"; clearing it keeps that text from being
        // read as a real line.
        if (JSONObject.NULL.toString().equals(backTraceElement.mLine)) {
            backTraceElement.mLine = "";
        }
        backTraceElement.mMethodName = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(backTraceElement.mMethodName)) {
            backTraceElement.mMethodName = "";
        }
        backTraceElement.mFileName = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(backTraceElement.mFileName)) {
            backTraceElement.mFileName = "";
        }
        // Absent or non-numeric values fall back to 0, the same value the writer treats as "leave
        // out".
        backTraceElement.mLineNumber = jSONObject.optLong(StringLookup.lookup("", ""));
        backTraceElement.mIndex = jSONObject.optInt(StringLookup.lookup("", ""));
        backTraceElement.mNeedClustering = jSONObject.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject toElementJson(BackTraceElement backTraceElement, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are skipped, so an element with no strings, mLineNumber 0, mIndex
        // 0 and mNeedClustering false becomes an empty object, and parsing that object gives back
        // the same empty, zero and false values.
        if (backTraceElement.mLine != null && !backTraceElement.mLine.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backTraceElement.mLine);
        }
        if (backTraceElement.mMethodName != null && !backTraceElement.mMethodName.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backTraceElement.mMethodName);
        }
        if (backTraceElement.mFileName != null && !backTraceElement.mFileName.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backTraceElement.mFileName);
        }
        if (backTraceElement.mLineNumber != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backTraceElement.mLineNumber);
        }
        if (backTraceElement.mIndex != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backTraceElement.mIndex);
        }
        // Only true is written, since false is what parsing yields for an absent key.
        if (backTraceElement.mNeedClustering) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backTraceElement.mNeedClustering);
        }
        return jSONObject;
    }
}
