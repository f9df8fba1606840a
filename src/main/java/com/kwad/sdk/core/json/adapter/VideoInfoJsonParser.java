/*
 * Maps a PhotoInfo.VideoInfo model (three strings, duration, size, pixel dimensions and four ratio
 * values) to and from JSON for JsonParser2. parseJson and toJson cast the model and delegate to
 * readVideoInfo and writeVideoInfo, which share StringLookup keys. Most fields are left out of the
 * output when they hold their default. The width and height ratios instead have a looked-up
 * fallback on read and are written every time, so they are never dropped.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readVideoInfo((PhotoInfo.VideoInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeVideoInfo((PhotoInfo.VideoInfo) jsonModel, json);
    }

    private static void readVideoInfo(PhotoInfo.VideoInfo videoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns the text "null" for a JSON null, and that text is cleared to an empty
        // string for each of the three string fields.
        videoInfo.videoUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(videoInfo.videoUrl)) {
            videoInfo.videoUrl = "";
        }
        videoInfo.manifest = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(videoInfo.manifest)) {
            videoInfo.manifest = "";
        }
        videoInfo.firstFrame = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(videoInfo.firstFrame)) {
            videoInfo.firstFrame = "";
        }
        // duration is read as a long, so values beyond the int range are kept, while the other
        // numeric fields use optInt and default to 0.
        videoInfo.duration = json.optLong(StringLookup.lookup("", ""));
        videoInfo.size = json.optInt(StringLookup.lookup("", ""));
        videoInfo.width = json.optInt(StringLookup.lookup("", ""));
        videoInfo.height = json.optInt(StringLookup.lookup("", ""));
        // The one-argument optDouble returns NaN, not 0, when the key is missing or not numeric,
        // so leftRatio and topRatio do not get the 0.0 that writeVideoInfo checks for.
        videoInfo.leftRatio = json.optDouble(StringLookup.lookup("", ""));
        videoInfo.topRatio = json.optDouble(StringLookup.lookup("", ""));
        // These two ratios fall back to a looked-up string parsed by the Double constructor, which
        // throws NumberFormatException if that text is not a number.
        videoInfo.widthRatio = json.optDouble(StringLookup.lookup("", ""), new Double(StringLookup.lookup("", "")).doubleValue());
        videoInfo.heightRatio = json.optDouble(StringLookup.lookup("", ""), new Double(StringLookup.lookup("", "")).doubleValue());
    }

    private static JSONObject writeVideoInfo(PhotoInfo.VideoInfo videoInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String videoUrl = videoInfo.videoUrl;
        if (videoUrl != null && !videoUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.videoUrl);
        }
        String manifest = videoInfo.manifest;
        if (manifest != null && !manifest.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.manifest);
        }
        String firstFrame = videoInfo.firstFrame;
        if (firstFrame != null && !firstFrame.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.firstFrame);
        }
        // A zero duration, size, width or height is omitted, and readVideoInfo turns the missing
        // key back into 0.
        if (videoInfo.duration != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.duration);
        }
        if (videoInfo.size != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.size);
        }
        if (videoInfo.width != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.width);
        }
        if (videoInfo.height != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.height);
        }
        if (videoInfo.leftRatio != 0.0d) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.leftRatio);
        }
        if (videoInfo.topRatio != 0.0d) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.topRatio);
        }
        // The width and height ratios are written with no check, so both keys appear in every
        // output, even when they are 0.0.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.widthRatio);
        JsonUtils.putValue(json, StringLookup.lookup("", ""), videoInfo.heightRatio);
        return json;
    }
}
