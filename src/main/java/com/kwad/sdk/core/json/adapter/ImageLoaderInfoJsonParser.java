/*
 * Converts the load statistics of an ImageLoaderInfo, three int counters and a double duration,
 * between object and JSON. Reading takes each value with optInt or optDouble. Writing emits only
 * non-zero values, so zero counters are omitted and restored as 0 on the next read.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImageLoaderInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ImageLoaderInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ImageLoaderInfo) jsonModel, jSONObject);
    }

    private static void readFields(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            imageLoaderInfo.totalCount = jSONObject.optInt(StringLookup.lookup("", ""));
            imageLoaderInfo.failedCount = jSONObject.optInt(StringLookup.lookup("", ""));
            imageLoaderInfo.successCount = jSONObject.optInt(StringLookup.lookup("", ""));
            // Unlike optInt, optDouble gives NaN rather than 0 for a missing or non-numeric key,
            // so a missing duration reads as NaN.
            imageLoaderInfo.duration = jSONObject.optDouble(StringLookup.lookup("", ""));
        }
    }

    private static JSONObject writeFields(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A counter of 0 is omitted; totalCount is written on its own and is not derived from
        // failedCount and successCount.
        if (imageLoaderInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), imageLoaderInfo.successCount);
        }
        // Only an exact 0.0 is skipped; any other value, including a negative one, is written.
        if (imageLoaderInfo.duration != 0.0d) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), imageLoaderInfo.duration);
        }
        return jSONObject;
    }
}
