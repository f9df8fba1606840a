/*
 * Reads and writes a SdkConfigData.CouponActiveConfig made of three integer fields, three text
 * fields and three nested models, each nested one parsed by its own parseJson. parseFields fills
 * the model from a JSONObject. toFields writes only non-zero numbers and non-empty texts into a
 * given or new object, then passes every nested model to JsonUtils.putJsonModel without checking
 * it first. The public methods just cast the JsonModel and forward, so the model must be this
 * type.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CouponActiveConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((SdkConfigData.CouponActiveConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toFields((SdkConfigData.CouponActiveConfig) jsonModel, jSONObject);
    }

    /**
     * A null input returns without touching the model, so every field keeps its earlier value in
     * that case.
     */
    private static void parseFields(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        couponActiveConfig.popUpShowTimeSeconds = jSONObject.optInt(StringLookup.lookup("", ""));
        // optString can yield the text "null" for a JSON null, so the check after each text read
        // maps that string to an empty one; a real value spelled "null" is emptied the same way.
        couponActiveConfig.title = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.title)) {
            couponActiveConfig.title = "";
        }
        couponActiveConfig.secondTitle = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.secondTitle)) {
            couponActiveConfig.secondTitle = "";
        }
        couponActiveConfig.bottomTitle = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.bottomTitle)) {
            couponActiveConfig.bottomTitle = "";
        }
        couponActiveConfig.videoThreshold = jSONObject.optInt(StringLookup.lookup("", ""));
        couponActiveConfig.videoSeconds = jSONObject.optInt(StringLookup.lookup("", ""));
        // Each nested model is created fresh on every parse, even when its key is missing and
        // optJSONObject hands null to its parseJson, so nested data from an earlier parse is not
        // kept.
        couponActiveConfig.couponOpenConfig = new TemplateConfig();
        couponActiveConfig.couponOpenConfig.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
        couponActiveConfig.couponInfoConfig = new TemplateConfig();
        couponActiveConfig.couponInfoConfig.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
        couponActiveConfig.activityInfo = new ActivityInfo();
        couponActiveConfig.activityInfo.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
    }

    /**
     * When jSONObject is supplied, fields are added to that same instance and it is returned,
     * letting a caller merge into an existing object; otherwise a new one is built.
     */
    private static JSONObject toFields(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero and empty values are omitted, and this round-trips: a videoSeconds of 0 writes no
        // key and reads back as 0 through optInt, and an empty title reads back as an empty
        // string.
        if (couponActiveConfig.popUpShowTimeSeconds != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.popUpShowTimeSeconds);
        }
        if (!(couponActiveConfig.title == null || couponActiveConfig.title.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.title);
        }
        if (!(couponActiveConfig.secondTitle == null || couponActiveConfig.secondTitle.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.secondTitle);
        }
        if (!(couponActiveConfig.bottomTitle == null || couponActiveConfig.bottomTitle.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.bottomTitle);
        }
        if (couponActiveConfig.videoThreshold != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.videoThreshold);
        }
        if (couponActiveConfig.videoSeconds != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.videoSeconds);
        }
        // Unlike the scalar fields, the nested models get no zero or empty test here; whether
        // anything is written for them is left to JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.couponOpenConfig);
        JsonUtils.putJsonModel(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.couponInfoConfig);
        JsonUtils.putJsonModel(jSONObject, StringLookup.lookup("", ""), couponActiveConfig.activityInfo);
        return jSONObject;
    }
}
