/*
 * Maps an AdInfo.AdRewardInfo to and from a JSONObject for the JsonParser2 contract, where each
 * interface method casts the model and hands off to a private static helper. Parsing reads each
 * field with org.json's opt getters, so missing keys leave defaults rather than throwing, and two
 * nested models are filled by their own parseJson. Serializing writes some fields unconditionally
 * and others only when non-default, then nests the two child models through JsonUtils.putModel.
 * Every key comes from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdRewardInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillRewardInfo((AdInfo.AdRewardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildRewardJson((AdInfo.AdRewardInfo) jsonModel, jSONObject);
    }

    /**
     * Returns without touching the model when the input is null, so earlier values and nested
     * objects survive.
     */
    private static void fillRewardInfo(AdInfo.AdRewardInfo adRewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // skipShowTime and rewardTime fall back to an integer parsed from a looked-up string, not
        // 0, when their key is absent.
        adRewardInfo.skipShowTime = jSONObject.optInt(
                StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adRewardInfo.rewardTime = jSONObject.optInt(
                StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adRewardInfo.showLandingPage = jSONObject.optInt(StringLookup.lookup("", ""));
        adRewardInfo.rewardVideoEndCardSwitch =
                jSONObject.optBoolean(StringLookup.lookup("", ""));
        adRewardInfo.recommendAggregateSwitch =
                jSONObject.optBoolean(StringLookup.lookup("", ""));
        // A fresh child object replaces any earlier one on every non-null parse, and optJSONObject
        // hands it null when the nested key is missing.
        adRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
        adRewardInfo.callBackStrategyInfo.parseJson(jSONObject.optJSONObject(
                StringLookup.lookup("", "")));
        adRewardInfo.rewardFraudVerifyInfo = new AdInfo.RewardFraudVerifyInfo();
        adRewardInfo.rewardFraudVerifyInfo.parseJson(jSONObject.optJSONObject(
                StringLookup.lookup("", "")));
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns
     * whichever was used.
     */
    private static JSONObject buildRewardJson(AdInfo.AdRewardInfo adRewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adRewardInfo.skipShowTime);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adRewardInfo.rewardTime);
        // Fields whose read default is 0 or false are skipped at that value, since reading them
        // back yields the same thing. skipShowTime and rewardTime are always written because their
        // read default is not 0.
        if (adRewardInfo.showLandingPage != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adRewardInfo.showLandingPage);
        }
        if (adRewardInfo.rewardVideoEndCardSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""),
                    adRewardInfo.rewardVideoEndCardSwitch);
        }
        if (adRewardInfo.recommendAggregateSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""),
                    adRewardInfo.recommendAggregateSwitch);
        }
        JsonUtils.putModel(jSONObject, StringLookup.lookup("", ""),
                adRewardInfo.callBackStrategyInfo);
        JsonUtils.putModel(jSONObject, StringLookup.lookup("", ""),
                adRewardInfo.rewardFraudVerifyInfo);
        return jSONObject;
    }
}
