/*
 * Maps the timestamp and count of an InterstitialAdInfo to and from a JSONObject, with keys from
 * StringLookup. parse and toJson cast the JsonModel and delegate to a static reader and writer, so
 * the work is stateless.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.interstitial.model.InterstitialAdInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialAdInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        readInterstitialAdInfo((InterstitialAdInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInterstitialAdInfo((InterstitialAdInfo)jsonModel, json);
    }

    private static void readInterstitialAdInfo(
            InterstitialAdInfo interstitialAdInfo, JSONObject json) {
        // A null object leaves the model untouched.
        if (json == null) {
            return;
        }
        // A missing key reads as 0 for both the long and the int field.
        interstitialAdInfo.timestamp =
                json.optLong(StringLookup.lookup("", ""));
        interstitialAdInfo.count =
                json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeInterstitialAdInfo(InterstitialAdInfo interstitialAdInfo,
                                                      JSONObject json) {
        // Fills the given object and returns it, or starts a new one when none is given.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Zero values are skipped, so a model with timestamp 0 and count 3 produces a single key.
        // That omission round-trips, because the reader turns the absent key back into 0.
        if (interstitialAdInfo.timestamp != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialAdInfo.timestamp);
        }
        if (interstitialAdInfo.count != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialAdInfo.count);
        }
        return result;
    }
}
