/*
 * Serialises the long duration and int state of an InterstitialDurationInfo to and from a
 * JSONObject, with keys from StringLookup. parse and toJson cast the JsonModel and call a static
 * reader or writer, so no state is shared.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.interstitial.data.InterstitialDurationInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialDurationInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        readInterstitialDurationInfo((InterstitialDurationInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInterstitialDurationInfo((InterstitialDurationInfo)jsonModel, json);
    }

    private static void readInterstitialDurationInfo(
            InterstitialDurationInfo interstitialDurationInfo, JSONObject json) {
        // A null object returns without touching the model.
        if (json == null) {
            return;
        }
        // An absent key gives 0 for both duration and state.
        interstitialDurationInfo.duration =
                json.optLong(StringLookup.lookup("", ""));
        interstitialDurationInfo.state =
                json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeInterstitialDurationInfo(InterstitialDurationInfo interstitialDurationInfo,
                                                            JSONObject json) {
        // The passed object is filled in and returned; a new one is made only when it is null.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Zero fields are left out. For example, duration 1500 with state 0 writes only the
        // duration key, and reading that back restores state as 0.
        if (interstitialDurationInfo.duration != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialDurationInfo.duration);
        }
        if (interstitialDurationInfo.state != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialDurationInfo.state);
        }
        return result;
    }
}
