/*
 * Handles the single nested shake-info member of a NativeAdInfo. On reading, the nested fields are
 * left to NativeAdShakeInfo.parseJson, and on writing, to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.NativeAdInfo;
import com.kwad.sdk.core.response.model.AdInfo.NativeAdShakeInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdInfoShakeAdapter implements JsonParser2 {
    private static void readFields(NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each non-null parse throws away any existing shakeInfo and makes a new one. That new
        // object then parses whatever optJSONObject returns, which is null when the key is missing
        // or its value is not an object.
        nativeAdInfo.shakeInfo = new NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject writeFields(NativeAdInfo nativeAdInfo, JSONObject json) {
        // Passing an existing object keeps the keys already in it, and that same object is
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringLookup.lookup("", ""), nativeAdInfo.shakeInfo);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NativeAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdInfo) jsonModel, json);
    }
}
