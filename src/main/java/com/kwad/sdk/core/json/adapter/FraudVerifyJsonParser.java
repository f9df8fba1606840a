/*
 * Maps a FraudVerify model to and from a JSONObject holding one nested object, its fraudData,
 * under a key fetched from StringLookup. parseFields and toJsonObject only cast the JsonModel and
 * hand off to the two static helpers below.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.components.ad.reward.verify.FraudVerifier.FraudVerify;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FraudVerifyJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readFraudVerify((FraudVerify)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFraudVerify((FraudVerify)jsonmodel, jsonobject);
    }
    
    private static void readFraudVerify(FraudVerify fraudVerify, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // A fresh FraudDataInfo replaces any earlier one on every read, and its own parseJson gets
        // whatever optJSONObject returns, which is null when the key is absent or does not hold an
        // object.
        fraudVerify.fraudData = new RewardFraudVerifyRespInfo.FraudDataInfo();
        fraudVerify.fraudData.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
    }
    
    private static JSONObject writeFraudVerify(FraudVerify fraudVerify, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        JsonUtils.putObject(jsonobject, StringLookup.lookup("", ""), fraudVerify.fraudData);
        return jsonobject;
    }
}
