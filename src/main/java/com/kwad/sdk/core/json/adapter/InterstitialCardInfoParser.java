/*
 * Converts an AdMatrixInfo.InterstitialCardInfo to and from JSON. It holds two nested models, an
 * interaction info and a cycle aggregate info, which handle their own sub-objects through
 * parseJson and JsonUtils.putModel, and one boolean close-after-click flag. parse and toJson cast
 * the JsonModel and delegate to static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialCardInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        readInterstitialCardInfo((AdMatrixInfo.InterstitialCardInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInterstitialCardInfo((AdMatrixInfo.InterstitialCardInfo)jsonModel,
                json);
    }

    private static void readInterstitialCardInfo(
            AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {
        // With a null object the nested models are not created, and any existing ones stay as they
        // are.
        if (json == null) {
            return;
        }
        // Each non-null parse replaces both nested objects with new instances before parseJson
        // fills them from the matching sub-object. Earlier nested state is therefore discarded
        // rather than merged.
        interstitialCardInfo.interactionInfo =
                new AdMatrixInfo.AdInteractionInfo();
        interstitialCardInfo.interactionInfo.parseJson(json.optJSONObject(
                StringLookup.lookup("", "")));
        interstitialCardInfo.cycleAggregateInfo =
                new AdMatrixInfo.CycleAggregateInfo();
        interstitialCardInfo.cycleAggregateInfo.parseJson(
                json.optJSONObject(
                        StringLookup.lookup("", "")));
        // The fallback for a missing key comes from parsing a looked-up string with Boolean. That
        // gives true only when the string equals "true", ignoring case.
        interstitialCardInfo.closeAfterClick =
                json.optBoolean(StringLookup.lookup("", ""),
                        new Boolean(StringLookup.lookup("", "")).booleanValue());
    }

    private static JSONObject writeInterstitialCardInfo(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo,
                                                        JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Unlike the sibling writers, nothing here is skipped: both nested models and the flag are
        // written every time, false included.
        JsonUtils.putModel(result, StringLookup.lookup("", ""),
                interstitialCardInfo.interactionInfo);
        JsonUtils.putModel(result, StringLookup.lookup("", ""),
                interstitialCardInfo.cycleAggregateInfo);
        JsonUtils.putValue(result, StringLookup.lookup("", ""),
                interstitialCardInfo.closeAfterClick);
        return result;
    }
}
