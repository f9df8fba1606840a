/*
 * Serialises the timestamp, status and type of an InterstitialTypeStatusInfo to and from a
 * JSONObject, with keys taken from StringLookup. parse and toJson cast the JsonModel and delegate
 * to a static reader and writer, and no state is kept between calls. Zero is treated as absent in
 * both directions: missing keys read as 0, and 0 fields are not written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.interstitial.model.InterstitialTypeStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialTypeStatusInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        // The cast fails with ClassCastException for any other model type.
        readInterstitialTypeStatusInfo((InterstitialTypeStatusInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInterstitialTypeStatusInfo((InterstitialTypeStatusInfo)jsonModel, json);
    }

    private static void readInterstitialTypeStatusInfo(InterstitialTypeStatusInfo interstitialTypeStatusInfo,
                                                       JSONObject json) {
        // With a null object the model is left exactly as it was.
        if (json == null) {
            return;
        }
        // The long timestamp and the int status and type each become 0 when their key is missing.
        interstitialTypeStatusInfo.timestamp =
                json.optLong(StringLookup.lookup("", ""));
        interstitialTypeStatusInfo.status =
                json.optInt(StringLookup.lookup("", ""));
        interstitialTypeStatusInfo.type =
                json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeInterstitialTypeStatusInfo(InterstitialTypeStatusInfo interstitialTypeStatusInfo,
                                                              JSONObject json) {
        // Fills the supplied object, or a new one when it is null, and returns it.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Each field is written only when nonzero. For example, timestamp 0, status 2 and type 0
        // produce one key, and parsing it back restores the two zeros.
        if (interstitialTypeStatusInfo.timestamp != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialTypeStatusInfo.timestamp);
        }
        if (interstitialTypeStatusInfo.status != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialTypeStatusInfo.status);
        }
        // Type is checked independently of status, so either can appear without the other.
        if (interstitialTypeStatusInfo.type != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialTypeStatusInfo.type);
        }
        return result;
    }
}
