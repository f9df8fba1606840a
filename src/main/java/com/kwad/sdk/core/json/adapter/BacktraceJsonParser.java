/*
 * Reads and writes a crash backtrace model as JSON: a list of frames, each parsed through
 * BackTraceElement.parseJson, plus an int frame value. Writing hands the whole list to
 * JsonUtils.putValue and adds the frame value only when it is non-zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.message.BackTraceElement;
import com.kwad.sdk.crash.message.Backtrace;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BacktraceJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseBacktrace((Backtrace) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toBacktraceJson((Backtrace) jsonModel, jSONObject);
    }

    private static void parseBacktrace(Backtrace backtrace, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The list is replaced on every parse, so an object without the array still yields an
        // empty list rather than a stale or null one.
        backtrace.mBacktraces = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                BackTraceElement backTraceElement = new BackTraceElement();
                // optJSONObject returns null for an entry that is not an object, and that null is
                // passed on; one element is still added per array slot, so positions match the
                // source array.
                backTraceElement.parseJson(optJSONArray.optJSONObject(i));
                backtrace.mBacktraces.add(backTraceElement);
            }
        }
        backtrace.mFrame = jSONObject.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toBacktraceJson(Backtrace backtrace, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the frame value, the list is written with no null or empty check.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backtrace.mBacktraces);
        if (backtrace.mFrame != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), backtrace.mFrame);
        }
        return jSONObject;
    }
}
