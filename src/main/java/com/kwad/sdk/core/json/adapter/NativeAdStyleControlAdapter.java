package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo.NativeAdStyleControl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Carries the single enableShake flag of a NativeAdStyleControl between the model and JSON,
 * writing the key only when the flag is true.
 */
public final class NativeAdStyleControlAdapter implements JsonParser2 {
    private static void readFields(NativeAdStyleControl nativeAdStyleControl, JSONObject json) {
        // With null json the flag keeps its previous value, so calling this does not reset it to
        // false.
        if (json == null) {
            return;
        }
        // A missing key, or a value that is not a boolean or the text "true" or "false", reads as
        // false.
        nativeAdStyleControl.enableShake = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(NativeAdStyleControl nativeAdStyleControl, JSONObject json) {
        // A supplied object is updated and returned as is; null gets a new object.
        if (json == null) {
            json = new JSONObject();
        }
        boolean enableShake = nativeAdStyleControl.enableShake;
        // Leaving false out is the same as writing it, because the reader turns the missing key
        // back into false.
        if (enableShake) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), enableShake);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NativeAdStyleControl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdStyleControl) jsonModel, json);
    }
}
