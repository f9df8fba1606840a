/*
 * Copies a method call record to and from an org.json object, with each key fetched at run time
 * through StringLookup. toJson writes only non-empty strings, non-zero numbers and true flags.
 * parseJson reads any absent key back as that same empty, zero or false value.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.template.MethodCallInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MethodCallInfoConverter implements JsonParser2 {
    /**
     * The cast comes before the null check, so a wrong model type throws even for a null object. A
     * null object leaves every field unchanged.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        com.kwad.sdk.commercial.template.MethodCallInfo methodCallInfo = (MethodCallInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        methodCallInfo.methodName = jSONObject.optString(StringLookup.lookup("", ""));
        // Maps the "null" text that optString gives for a JSON null back to empty. A stored string
        // "null" is emptied too, and the two string fields below do the same.
        if (JSONObject.NULL.toString().equals(methodCallInfo.methodName)) {
            methodCallInfo.methodName = "";
        }
        methodCallInfo.callFlag = jSONObject.optBoolean(StringLookup.lookup("", ""));
        methodCallInfo.adNum = jSONObject.optInt(StringLookup.lookup("", ""));
        methodCallInfo.stateFlag = jSONObject.optBoolean(StringLookup.lookup("", ""));
        methodCallInfo.extraMessage = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(methodCallInfo.extraMessage)) {
            methodCallInfo.extraMessage = "";
        }
        methodCallInfo.adSource = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(methodCallInfo.adSource)) {
            methodCallInfo.adSource = "";
        }
    }

    /**
     * Writes into the passed object, or into a new one when it is null. A skipped field leaves
     * whatever the passed object already held under its key.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        MethodCallInfo methodCallInfo = (MethodCallInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = methodCallInfo.methodName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), methodCallInfo.methodName);
        }
        if (methodCallInfo.callFlag) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), methodCallInfo.callFlag);
        }
        if (methodCallInfo.adNum != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), methodCallInfo.adNum);
        }
        if (methodCallInfo.stateFlag) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), methodCallInfo.stateFlag);
        }
        String str2 = methodCallInfo.extraMessage;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), methodCallInfo.extraMessage);
        }
        String str3 = methodCallInfo.adSource;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), methodCallInfo.adSource);
        }
        return jSONObject;
    }
}
