/*
 * Maps an ExceptionInfo's three string lists and its sampling rate to and from a JSONObject.
 * Parsing builds a new list for each array, so a missing array yields an empty list rather than
 * null, and it reads the rate with a fallback parsed from a looked-up string. toFields writes all
 * four values unconditionally, with no zero or empty test, unlike the parsers beside it.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.ExceptionInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExceptionInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((ExceptionInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toFields((ExceptionInfo) jsonModel, jSONObject);
    }

    private static void parseFields(ExceptionInfo exceptionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Every element is cast to String, so each array item must be a JSON string; a number, a
        // nested object or a JSON null element would throw ClassCastException.
        exceptionInfo.includeList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                exceptionInfo.includeList.add((String) optJSONArray.opt(i));
            }
        }
        exceptionInfo.excludeList = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                exceptionInfo.excludeList.add((String) optJSONArray2.opt(i2));
            }
        }
        exceptionInfo.extraList = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                exceptionInfo.extraList.add((String) optJSONArray3.opt(i3));
            }
        }
        // When the key is absent or not numeric, optDouble returns the fallback, which new Double
        // parses from a looked-up string on each call; that string must be a valid number or
        // NumberFormatException is thrown.
        exceptionInfo.sampleRate = jSONObject.optDouble(StringLookup.lookup("", ""), new Double(StringLookup.lookup("", "")).doubleValue());
    }

    private static JSONObject toFields(ExceptionInfo exceptionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), exceptionInfo.includeList);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), exceptionInfo.excludeList);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), exceptionInfo.extraList);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), exceptionInfo.sampleRate);
        return jSONObject;
    }
}
