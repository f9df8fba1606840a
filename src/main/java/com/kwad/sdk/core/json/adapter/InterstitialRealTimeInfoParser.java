/*
 * Moves the render type, monitor index and material URL of an InterstitialRealTimeInfo between the
 * model and a JSONObject, using keys from StringLookup. parse and toJson cast the JsonModel to the
 * concrete type and delegate to static helpers, so the class keeps no state.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialRealTimeInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        readInterstitialRealTimeInfo((InterstitialRealTimeInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInterstitialRealTimeInfo((InterstitialRealTimeInfo)jsonModel, json);
    }

    private static void readInterstitialRealTimeInfo(
            InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject json) {
        // A null object returns early and leaves the model unchanged.
        if (json == null) {
            return;
        }
        // Both long fields fall back to 0 when their key is missing.
        interstitialRealTimeInfo.renderType =
                json.optLong(StringLookup.lookup("", ""));
        interstitialRealTimeInfo.monitorIndex =
                json.optLong(StringLookup.lookup("", ""));
        interstitialRealTimeInfo.materialUrl = json.optString(StringLookup.lookup("", ""));
        // A value whose text equals JSONObject.NULL's, the string "null", is cleared to the empty
        // string. A JSON null and a missing key therefore both end as "", and a literal "null"
        // string is cleared too.
        if (JSONObject.NULL.toString().equals(interstitialRealTimeInfo.materialUrl)) {
            interstitialRealTimeInfo.materialUrl = "";
        }
    }

    private static JSONObject writeInterstitialRealTimeInfo(
            InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject json) {
        // Writes into the given object, or into a new one when it is null, and returns it.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        if (interstitialRealTimeInfo.renderType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialRealTimeInfo.renderType);
        }
        if (interstitialRealTimeInfo.monitorIndex != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialRealTimeInfo.monitorIndex);
        }
        // The URL is written only when it is neither null nor empty. This matches the reader,
        // which turns an absent key into "".
        if (interstitialRealTimeInfo.materialUrl != null
                && !interstitialRealTimeInfo.materialUrl.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialRealTimeInfo.materialUrl);
        }
        return result;
    }
}
