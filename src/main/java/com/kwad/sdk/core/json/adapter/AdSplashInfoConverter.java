/*
 * Converts an AdInfo.AdSplashInfo between its fields and a JSONObject for JsonParser2, with both
 * interface methods casting and delegating to private static helpers. Parsing reads ints, strings,
 * a boolean, a double and a nested AdInfo.CutRuleInfo through opt getters, so absent keys give
 * defaults instead of exceptions. Serializing mirrors the read: a field is omitted when its value
 * equals what parsing would give for a missing key. It is always written when parsing would supply
 * a non-zero fallback. Keys come from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdSplashInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillSplashInfo((AdInfo.AdSplashInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildSplashJson((AdInfo.AdSplashInfo) jsonModel, jSONObject);
    }

    /**
     * A null input returns at once, leaving every field and the existing cutRuleInfo untouched.
     */
    private static void fillSplashInfo(AdInfo.AdSplashInfo adSplashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // logoPosition, mute, imageDisplaySecond, videoDisplaySecond and
        // splashShowClickButtonSwitch default to an int parsed from a looked-up string, and the
        // other int fields default to 0.
        adSplashInfo.logoPosition =
                jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adSplashInfo.mute =
                jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adSplashInfo.skipType = jSONObject.optInt(StringLookup.lookup("", ""));
        adSplashInfo.skipTips = jSONObject.optString(StringLookup.lookup("", ""));
        // optString renders a JSON null as the text of JSONObject.NULL, "null". Mapping it to the
        // empty string makes toJson omit the field instead of writing that word back as a real
        // value.
        if (JSONObject.NULL.toString().equals(adSplashInfo.skipTips)) {
            adSplashInfo.skipTips = "";
        }
        adSplashInfo.speakerMuteIconUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adSplashInfo.speakerMuteIconUrl)) {
            adSplashInfo.speakerMuteIconUrl = "";
        }
        adSplashInfo.speakerIconUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adSplashInfo.speakerIconUrl)) {
            adSplashInfo.speakerIconUrl = "";
        }
        adSplashInfo.imageDisplaySecond = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adSplashInfo.videoDisplaySecond = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adSplashInfo.countdownShow = jSONObject.optInt(StringLookup.lookup("", ""));
        adSplashInfo.fullScreenClickSwitch = jSONObject.optInt(StringLookup.lookup("", ""));
        adSplashInfo.skipButtonPosition = jSONObject.optInt(StringLookup.lookup("", ""));
        adSplashInfo.splashShowClickButtonSwitch =
                jSONObject.optInt(StringLookup.lookup("", ""),
                        new Integer(StringLookup.lookup("", "")).intValue());
        adSplashInfo.skipSecond = jSONObject.optInt(StringLookup.lookup("", ""));
        adSplashInfo.impressionStatisticalChangeSwitch = jSONObject.optBoolean(StringLookup.lookup("", ""));
        // optDouble returns NaN, not 0, when the key is absent or not numeric.
        adSplashInfo.impressionLimitSize = jSONObject.optDouble(StringLookup.lookup("", ""));
        // A new CutRuleInfo replaces any previous one on each parse and is given null when the
        // nested object is missing.
        adSplashInfo.cutRuleInfo = new AdInfo.CutRuleInfo();
        adSplashInfo.cutRuleInfo.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", ""))
        );
    }

    /**
     * Fills the caller's object when one is given, else a new one, and returns whichever was used.
     */
    private static JSONObject buildSplashJson(AdInfo.AdSplashInfo adSplashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written unconditionally because dropping them would make a later parse substitute the
        // looked-up default instead of the stored value.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.logoPosition);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.mute);
        if (adSplashInfo.skipType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.skipType);
        }
        // Strings are omitted when null or empty. Parsing a missing key gives an empty string, so
        // an empty value survives a round trip.
        if (adSplashInfo.skipTips != null && !adSplashInfo.skipTips.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.skipTips);
        }
        if (adSplashInfo.speakerMuteIconUrl != null && !adSplashInfo.speakerMuteIconUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.speakerMuteIconUrl);
        }
        if (adSplashInfo.speakerIconUrl != null && !adSplashInfo.speakerIconUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.speakerIconUrl);
        }
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.imageDisplaySecond);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.videoDisplaySecond);
        if (adSplashInfo.countdownShow != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.countdownShow);
        }
        if (adSplashInfo.fullScreenClickSwitch != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""),
                    adSplashInfo.fullScreenClickSwitch);
        }
        if (adSplashInfo.skipButtonPosition != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.skipButtonPosition);
        }
        // Always written for the same reason as logoPosition: its read fallback is not 0.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""),
                adSplashInfo.splashShowClickButtonSwitch);
        if (adSplashInfo.skipSecond != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.skipSecond);
        }
        if (adSplashInfo.impressionStatisticalChangeSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.impressionStatisticalChangeSwitch);
        }
        if (adSplashInfo.impressionLimitSize != 0.0d) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adSplashInfo.impressionLimitSize);
        }
        // cutRuleInfo, which every non-null parse sets, is nested under its own key via putModel.
        JsonUtils.putModel(jSONObject, StringLookup.lookup("", ""), adSplashInfo.cutRuleInfo);
        return jSONObject;
    }
}
