/*
 * Reads and writes the two int fields of AdMatrixInfo.BottomBannerInfo against a JSONObject, with
 * keys supplied by StringLookup.analyze; both public methods cast the model and delegate to static
 * helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BottomBannerInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((AdMatrixInfo.BottomBannerInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((AdMatrixInfo.BottomBannerInfo) model, jsonobject);
    }

    private static void readFields(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt returns 0 for an absent or non-numeric value, so a key that writeFields
            // omitted for being 0 reads back as 0.
            bottomBannerInfo.bannerSizeType = jSONObject.optInt(StringLookup.analyze("", ""));
            bottomBannerInfo.bannerAdType = jSONObject.optInt(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero fields are not written; if the target already has the key, its old value stays.
        if (bottomBannerInfo.bannerSizeType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), bottomBannerInfo.bannerSizeType);
        }
        if (bottomBannerInfo.bannerAdType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), bottomBannerInfo.bannerAdType);
        }
        return jSONObject;
    }
}
