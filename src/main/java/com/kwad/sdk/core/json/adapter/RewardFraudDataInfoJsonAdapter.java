/*
 * Turns the fraud flag and result code of a reward fraud check into JSON and back. The public
 * overrides cast the generic model and forward to the typed static helpers, each of which accepts
 * a null JSON object.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class RewardFraudDataInfoJsonAdapter
        implements JsonParser2 {

    private static void readFields(RewardFraudVerifyRespInfo.FraudDataInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        // Absent keys read as false and 0, the same values the writer leaves out.
        model.fraud = json.optBoolean(StringLookup.lookup("", ""));
        model.code = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(RewardFraudVerifyRespInfo.FraudDataInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a true flag and a non-zero code are written, so fraud false with code 0 gives an
        // empty object when the target starts empty.
        if (model.fraud) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.fraud);
        }
        if (model.code != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), model.code);
        }
        return json;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((RewardFraudVerifyRespInfo.FraudDataInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((RewardFraudVerifyRespInfo.FraudDataInfo) jsonModel, jsonObject);
    }
}
