/*
 * Reads and writes the base info of a photo model as JSON: ids, counts and times as longs, sizes
 * and types as ints, several text fields and a toolbar flag, each under a key from StringLookup.
 * The interface methods cast to PhotoInfo.BaseInfo and call the static helpers. Parsing sets each
 * listed field, using 0, false or "" when a key is absent. Writing omits fields at those defaults,
 * except the two watermark fields, which are always written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PhotoBaseInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parsePhotoInfo((PhotoInfo.BaseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toPhotoInfoJson((PhotoInfo.BaseInfo) jsonModel, jSONObject);
    }

    private static void parsePhotoInfo(PhotoInfo.BaseInfo baseInfo, JSONObject jSONObject) {
        // With no object the model keeps all its current values.
        if (jSONObject == null) {
            return;
        }
        baseInfo.photoId = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.sdkExtraData = jSONObject.optString(StringLookup.lookup("", ""));
        // A JSON null comes back from optString as the text "null", so it is mapped to the empty
        // string the writer also treats as absent.
        if (JSONObject.NULL.toString().equals(baseInfo.sdkExtraData)) {
            baseInfo.sdkExtraData = "";
        }
        baseInfo.title = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.title)) {
            baseInfo.title = "";
        }
        baseInfo.photoDescribeSize = jSONObject.optInt(StringLookup.lookup("", ""));
        baseInfo.photoTitleSize = jSONObject.optInt(StringLookup.lookup("", ""));
        baseInfo.shareUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.shareUrl)) {
            baseInfo.shareUrl = "";
        }
        // These two keys have their own fallbacks, parsed from looked-up strings on every call, so
        // a missing watermark setting gets that value instead of 0; a non-numeric looked-up string
        // would throw NumberFormatException here.
        baseInfo.waterMarkPosition = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
        baseInfo.waterMarkShowDuration = jSONObject.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")));
        baseInfo.recoExt = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.recoExt)) {
            baseInfo.recoExt = "";
        }
        baseInfo.likeCount = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.commentCount = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.viewCount = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.createTime = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.videoDesc = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.videoDesc)) {
            baseInfo.videoDesc = "";
        }
        baseInfo.playTimes = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.videoUrlCacheTime = jSONObject.optLong(StringLookup.lookup("", ""));
        baseInfo.contentSourceType = jSONObject.optInt(StringLookup.lookup("", ""));
        // Absent or non-boolean values read as false.
        baseInfo.toolbarDisable = jSONObject.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject toPhotoInfoJson(PhotoInfo.BaseInfo baseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero ids and counts are dropped; for example a photo with likeCount 0 writes no like
        // entry, and parsing the result sets likeCount back to 0 through optLong's default.
        if (baseInfo.photoId != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.photoId);
        }
        if (baseInfo.sdkExtraData != null && !baseInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.sdkExtraData);
        }
        if (baseInfo.title != null && !baseInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.title);
        }
        if (baseInfo.photoDescribeSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.photoDescribeSize);
        }
        if (baseInfo.photoTitleSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.photoTitleSize);
        }
        if (baseInfo.shareUrl != null && !baseInfo.shareUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.shareUrl);
        }
        // Written even when 0, because on parse a missing key would take the fallback default
        // above rather than the stored value; always writing it keeps a round trip exact.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.waterMarkPosition);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.waterMarkShowDuration);
        if (baseInfo.recoExt != null && !baseInfo.recoExt.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.recoExt);
        }
        if (baseInfo.likeCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.likeCount);
        }
        if (baseInfo.commentCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.commentCount);
        }
        if (baseInfo.viewCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.viewCount);
        }
        if (baseInfo.createTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.createTime);
        }
        if (baseInfo.videoDesc != null && !baseInfo.videoDesc.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.videoDesc);
        }
        if (baseInfo.playTimes != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.playTimes);
        }
        if (baseInfo.videoUrlCacheTime != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.videoUrlCacheTime);
        }
        if (baseInfo.contentSourceType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.contentSourceType);
        }
        // Only true is stored; false comes back from optBoolean's default.
        if (baseInfo.toolbarDisable) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), baseInfo.toolbarDisable);
        }
        return jSONObject;
    }
}
