/*
 * Converts an AdInfo.AdMaterialInfo.MaterialFeature to and from a JSONObject. Its fields are a
 * feature type, several URL strings, video dimensions and duration, like and comment counts, a
 * source and a rule id. parseJson reads every field with org.json's lenient opt getters, and
 * toJson writes only the fields that differ from those getters' defaults. A write followed by a
 * read therefore reproduces the model, except that null strings come back as "". Both directions
 * run through stateless static helpers, with keys taken from StringLookup.lookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MaterialFeatureJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast requires a MaterialFeature; passing any other model type throws
        // ClassCastException before any field is touched.
        readFields((AdInfo.AdMaterialInfo.MaterialFeature) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdInfo.AdMaterialInfo.MaterialFeature) jsonModel, json);
    }

    private static void readFields(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        // With no object to read from, the method returns early and the model keeps whatever
        // values it already had.
        if (json == null) {
            return;
        }
        // optInt and optLong give 0 when a key is absent or its value cannot be coerced to a
        // number, so a bad count simply reads as zero rather than failing the parse.
        materialFeature.featureType = json.optInt(StringLookup.lookup("", ""));
        materialFeature.materialUrl = json.optString(StringLookup.lookup("", ""));
        // A JSON null arrives from optString as the string form of JSONObject.NULL. Each string
        // field is then reset to "", so callers only have to test for empty, never for that text.
        if (JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
            materialFeature.materialUrl = "";
        }
        materialFeature.photoId = json.optLong(StringLookup.lookup("", ""));
        materialFeature.coverUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
            materialFeature.coverUrl = "";
        }
        materialFeature.videoDuration = json.optInt(StringLookup.lookup("", ""));
        materialFeature.firstFrame = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
            materialFeature.firstFrame = "";
        }
        materialFeature.blurBackgroundUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
            materialFeature.blurBackgroundUrl = "";
        }
        materialFeature.webpCoverUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
            materialFeature.webpCoverUrl = "";
        }
        materialFeature.videoWidth = json.optInt(StringLookup.lookup("", ""));
        materialFeature.videoHeight = json.optInt(StringLookup.lookup("", ""));
        materialFeature.likeCount = json.optLong(StringLookup.lookup("", ""));
        materialFeature.commentCount = json.optLong(StringLookup.lookup("", ""));
        materialFeature.source = json.optInt(StringLookup.lookup("", ""));
        // The rule id is read as a string, unlike the numeric photo id, so the same NULL-to-empty
        // normalisation applies to it.
        materialFeature.ruleId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
            materialFeature.ruleId = "";
        }
    }

    private static JSONObject writeFields(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        // A null target makes the method allocate a new object; otherwise fields are added into
        // the caller's object, and that same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Every numeric field is skipped when it is 0. Example: a feature with videoWidth 720 and
        // videoHeight 0 emits only the width, and reading it back sets the height to 0 again
        // through the optInt default.
        if (materialFeature.featureType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.featureType);
        }
        String materialUrl = materialFeature.materialUrl;
        // Both null and "" count as unset, so neither is written; the reader turns either case
        // into "".
        if (materialUrl != null && !materialUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.materialUrl);
        }
        if (materialFeature.photoId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.photoId);
        }
        String coverUrl = materialFeature.coverUrl;
        if (coverUrl != null && !coverUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.coverUrl);
        }
        if (materialFeature.videoDuration != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.videoDuration);
        }
        String firstFrame = materialFeature.firstFrame;
        if (firstFrame != null && !firstFrame.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.firstFrame);
        }
        String blurBackgroundUrl = materialFeature.blurBackgroundUrl;
        if (blurBackgroundUrl != null && !blurBackgroundUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.blurBackgroundUrl);
        }
        String webpCoverUrl = materialFeature.webpCoverUrl;
        if (webpCoverUrl != null && !webpCoverUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.webpCoverUrl);
        }
        if (materialFeature.videoWidth != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.videoWidth);
        }
        if (materialFeature.videoHeight != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.videoHeight);
        }
        if (materialFeature.likeCount != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.likeCount);
        }
        if (materialFeature.commentCount != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.commentCount);
        }
        if (materialFeature.source != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.source);
        }
        String ruleId = materialFeature.ruleId;
        if (ruleId != null && !ruleId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialFeature.ruleId);
        }
        return json;
    }
}
