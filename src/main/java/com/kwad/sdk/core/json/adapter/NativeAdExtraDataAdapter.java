/*
 * Reads and writes a NativeAdExtraDataImpl's shake switch and two live-display ints as JSON. Each
 * JsonParser2 override casts the model and hands it to a static helper. Reading falls back to
 * false and 0 for absent keys. Writing emits only fields away from those defaults, so a parse
 * followed by toJson reproduces the same fields.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdExtraDataAdapter implements JsonParser2 {
    /**
     * Null input returns early and leaves all three fields as they were.
     */
    private static void readFields(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdExtraDataImpl.enableShake = json.optBoolean(StringLookup.lookup("", ""));
        // optInt also converts numeric strings and doubles, so 3.7 in the source becomes 3.
        nativeAdExtraDataImpl.showLiveStatus = json.optInt(StringLookup.lookup("", ""));
        nativeAdExtraDataImpl.showLiveStyle = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean enableShake = nativeAdExtraDataImpl.enableShake;
        if (enableShake) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), enableShake);
        }
        int showLiveStatus = nativeAdExtraDataImpl.showLiveStatus;
        // A status of -2 is written, while 0 is dropped and reads back as 0 through optInt.
        if (showLiveStatus != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), showLiveStatus);
        }
        int showLiveStyle = nativeAdExtraDataImpl.showLiveStyle;
        if (showLiveStyle != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), showLiveStyle);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NativeAdExtraDataImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdExtraDataImpl) jsonModel, json);
    }
}
