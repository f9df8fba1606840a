/*
 * Converts a NativeAdShakeInfo's acceleration int and its enable flag to and from JSON. Reading
 * falls back to 0 and false. Writing omits exactly those values, so a default model writes no keys
 * at all.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.NativeAdShakeInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdShakeInfoAdapter implements JsonParser2 {
    private static void readFields(NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        // Null input leaves both fields untouched instead of zeroing them.
        if (json == null) {
            return;
        }
        // optInt truncates a double such as 2.9 to 2, and gives 0 for a value it cannot convert.
        nativeAdShakeInfo.acceleration = json.optInt(StringLookup.lookup("", ""));
        nativeAdShakeInfo.enableShake = json.optBoolean(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int acceleration = nativeAdShakeInfo.acceleration;
        // A zero acceleration is left out and reads back as 0, so leaving it out loses nothing.
        if (acceleration != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), acceleration);
        }
        boolean enableShake = nativeAdShakeInfo.enableShake;
        if (enableShake) {
            // Only true is written; false is the value a missing key already yields.
            JsonUtils.putValue(json, StringLookup.lookup("", ""), enableShake);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NativeAdShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdShakeInfo) jsonModel, json);
    }
}
