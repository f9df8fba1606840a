/*
 * Converts an AdInfo.AdShowVideoH5Info, one int and three booleans, between its object form and a
 * JSONObject for JsonParser2. parseJson and toJson only cast the model and delegate to private
 * static helpers, and keys come from StringLookup. Reading uses optInt and optBoolean, so a
 * missing or mistyped key gives 0 or false instead of an exception.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdShowVideoH5InfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillShowVideoH5Info((AdInfo.AdShowVideoH5Info) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildShowVideoH5Json((AdInfo.AdShowVideoH5Info) jsonModel, jSONObject);
    }

    /**
     * A null input leaves every field as it was.
     */
    private static void fillShowVideoH5Info(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adShowVideoH5Info.showPageType = jSONObject.optInt(StringLookup.lookup("", ""));
        adShowVideoH5Info.videoAutoLoopAtH5 = jSONObject.optBoolean(StringLookup.lookup("", ""));
        adShowVideoH5Info.videoMutedAtH5 = jSONObject.optBoolean(StringLookup.lookup("", ""));
        adShowVideoH5Info.videoClickAtH5 = jSONObject.optBoolean(StringLookup.lookup("", ""));
    }

    /**
     * Each field is written only when it differs from the 0 or false that parsing would give for a
     * missing key. So an all-default model produces no entries and still reads back unchanged. A
     * null target is replaced by a new object, which is returned.
     */
    private static JSONObject buildShowVideoH5Json(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adShowVideoH5Info.showPageType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adShowVideoH5Info.showPageType);
        }
        if (adShowVideoH5Info.videoAutoLoopAtH5) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adShowVideoH5Info.videoAutoLoopAtH5);
        }
        if (adShowVideoH5Info.videoMutedAtH5) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adShowVideoH5Info.videoMutedAtH5);
        }
        if (adShowVideoH5Info.videoClickAtH5) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adShowVideoH5Info.videoClickAtH5);
        }
        return jSONObject;
    }
}
