/*
 * Converts an AdInfo.CallBackStrategyInfo, made of two int millisecond values and two switches,
 * between the model and a JSONObject, with keys from StringLookup.analyze. The public methods cast
 * and delegate. The two ints carry their own read defaults and are therefore always written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CallBackStrategyParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((AdInfo.CallBackStrategyInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((AdInfo.CallBackStrategyInfo) model, jsonobject);
    }

    private static void readFields(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // Both int defaults are parsed from looked-up strings through new Integer on each
            // call; a string that is not an integer throws NumberFormatException.
            callBackStrategyInfo.impressionCheckMs = jSONObject.optInt(StringLookup.analyze("", ""), new Integer(StringLookup.analyze("", "")).intValue());
            callBackStrategyInfo.callBackAdvanceMs = jSONObject.optInt(StringLookup.analyze("", ""), new Integer(StringLookup.analyze("", "")).intValue());
            // Missing switches read as false, which matches writeFields skipping false ones.
            callBackStrategyInfo.serverCheckSwitch = jSONObject.optBoolean(StringLookup.analyze("", ""));
            callBackStrategyInfo.rewardAdvanceSwitch = jSONObject.optBoolean(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written even at 0, since a missing key would otherwise read back as the parsed default
        // rather than 0.
        JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), callBackStrategyInfo.impressionCheckMs);
        JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), callBackStrategyInfo.callBackAdvanceMs);
        if (callBackStrategyInfo.serverCheckSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return jSONObject;
    }
}
