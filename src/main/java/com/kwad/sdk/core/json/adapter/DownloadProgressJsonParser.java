/*
 * Maps a JsDownloadProgress to and from a JSONObject for JsonParser2. The overrides cast and
 * delegate to private static workers, and each key is resolved via StringLookup. Reading
 * overwrites all five numeric fields, and writing omits any field that equals zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.JsDownloadProgress;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadProgressJsonParser implements JsonParser2 {
    /**
     * Throws ClassCastException unless the model is a JsDownloadProgress.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((JsDownloadProgress) object, jsonObject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((JsDownloadProgress) object, jsonObject);
    }

    /**
     * Null input returns early; otherwise every field is replaced.
     */
    private static void fillFromJson(JsDownloadProgress downloadProgress, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optDouble yields NaN, not 0, for a missing or unconvertible key, so progress and speed
        // default differently from the integer fields, which read 0.
        downloadProgress.progress = jsonObject.optDouble(StringLookup.lookup("", ""));
        downloadProgress.status = jsonObject.optInt(StringLookup.lookup("", ""));
        downloadProgress.totalBytes = jsonObject.optLong(StringLookup.lookup("", ""));
        downloadProgress.soFarBytes = jsonObject.optLong(StringLookup.lookup("", ""));
        downloadProgress.speed = jsonObject.optDouble(StringLookup.lookup("", ""));
    }

    /**
     * Writes into the passed object, or a new one when it is null, and returns it.
     */
    private static JSONObject toJsonObject(JsDownloadProgress downloadProgress, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each field is skipped when it equals 0. The double comparisons use plain !=, so both 0.0
        // and -0.0 are skipped.
        if (downloadProgress.progress != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), downloadProgress.progress);
        }
        if (downloadProgress.status != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), downloadProgress.status);
        }
        if (downloadProgress.totalBytes != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), downloadProgress.totalBytes);
        }
        if (downloadProgress.soFarBytes != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), downloadProgress.soFarBytes);
        }
        if (downloadProgress.speed != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), downloadProgress.speed);
        }
        return jsonObject;
    }
}
