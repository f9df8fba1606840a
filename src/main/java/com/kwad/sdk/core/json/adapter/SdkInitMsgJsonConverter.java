/*
 * Converts an SDKInitMsg model to and from a JSONObject under keys from StringLookup: two long
 * timings, an init status, an error text and five int counters. toJson omits zero numbers and
 * empty text but always writes initStatus. parseJson gives initStatus a parsed default when its
 * key is missing, while every other field falls back to 0 or "".
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SdkInitMsgJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject paramsJson) {
        readSdkInitMsg((SDKInitMsg) object, paramsJson);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject paramsJson) {
        return writeSdkInitMsg((SDKInitMsg) object, paramsJson);
    }

    private static void readSdkInitMsg(SDKInitMsg model, JSONObject json) {
        if (json == null) {
            return;
        }

        // optLong returns 0 for a missing or non-numeric value, so an absent timing reads as 0.
        model.launchIntervalTime = json.optLong(StringLookup.lookup("", ""));
        model.totalDurationTime = json.optLong(StringLookup.lookup("", ""));
        // The fallback is built by parsing a looked-up string with the Integer constructor. It is
        // evaluated on every call, even when the key is present, and a non-numeric string would
        // throw NumberFormatException.
        model.initStatus = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
        model.errorReason = json.optString(StringLookup.lookup("", ""));
        // Maps the "null" text that optString returns for JSON null to "", matching the writer's
        // skip rule.
        if (JSONObject.NULL.toString().equals(model.errorReason)) {
            model.errorReason = "";
        }
        model.initCount = json.optInt(StringLookup.lookup("", ""));
        model.initProcess = json.optInt(StringLookup.lookup("", ""));
        model.initThread = json.optInt(StringLookup.lookup("", ""));
        model.intDynamicSDK = json.optInt(StringLookup.lookup("", ""));
        model.intBuildNumber = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeSdkInitMsg(SDKInitMsg model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Zero timings are left out; the reader turns the missing key back into 0.
        if (model.launchIntervalTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.launchIntervalTime);
        }
        if (model.totalDurationTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.totalDurationTime);
        }
        // initStatus has no zero check, so 0 is written explicitly. This keeps the reader from
        // substituting its non-zero default on the way back.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), model.initStatus);
        if (model.errorReason != null && !model.errorReason.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.errorReason);
        }
        if (model.initCount != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.initCount);
        }
        if (model.initProcess != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.initProcess);
        }
        if (model.initThread != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.initThread);
        }
        if (model.intDynamicSDK != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.intDynamicSDK);
        }
        if (model.intBuildNumber != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.intBuildNumber);
        }
        return json;
    }
}
