/*
 * Converts an AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo to and from a JSONObject. It holds
 * two long timings, three strings and an int style. The JsonParser2 methods cast the generic model
 * and delegate to private static helpers. Parsing overwrites every field of the given instance,
 * with a JSON null string becoming "". Writing adds keys to a supplied object or a new one and
 * returns it. Each key comes from StringLookup.lookup, and a field can be read back only while the
 * reader and writer use the same key for it.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

// Reads and writes AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo; zero and empty values are not written.
public final class DetailTopToolBarInfoConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, json);
    }

    private static void parseFromJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        if (json == null) {
            // A null object returns at once, so the fields keep their earlier values.
            return;
        }
        // callButtonShowTime and maxTimeOut are read with optLong and keep values beyond the int
        // range; style uses optInt. Either way a missing key gives 0.
        detailTopToolBarInfo.callButtonShowTime = json.optLong(StringLookup.lookup("", ""));
        detailTopToolBarInfo.callButtonDescription = json.optString(StringLookup.lookup("", ""));
        // optString renders a JSON null as "null"; it and the literal text "null" are both stored
        // as "".
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.callButtonDescription)) {
            detailTopToolBarInfo.callButtonDescription = "";
        }
        detailTopToolBarInfo.rewardIconUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardIconUrl)) {
            detailTopToolBarInfo.rewardIconUrl = "";
        }
        detailTopToolBarInfo.rewardCallDescription = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardCallDescription)) {
            detailTopToolBarInfo.rewardCallDescription = "";
        }
        detailTopToolBarInfo.style = json.optInt(StringLookup.lookup("", ""));
        detailTopToolBarInfo.maxTimeOut = json.optLong(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        if (json == null) {
            // Without a target a new object is built; otherwise keys are added to the caller's
            // object in place.
            json = new JSONObject();
        }
        // Longs are tested against 0 just like the int style, so a show time of 0 is dropped and
        // later reads back as 0 from optLong.
        if (detailTopToolBarInfo.callButtonShowTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailTopToolBarInfo.callButtonShowTime);
        }
        // Null and empty strings are both left out, and a missing key reads back as "", so a null
        // description comes back as "" after a round trip.
        if (detailTopToolBarInfo.callButtonDescription != null && !detailTopToolBarInfo.callButtonDescription.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailTopToolBarInfo.callButtonDescription);
        }
        if (detailTopToolBarInfo.rewardIconUrl != null && !detailTopToolBarInfo.rewardIconUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailTopToolBarInfo.rewardIconUrl);
        }
        if (detailTopToolBarInfo.rewardCallDescription != null && !detailTopToolBarInfo.rewardCallDescription.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailTopToolBarInfo.rewardCallDescription);
        }
        if (detailTopToolBarInfo.style != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailTopToolBarInfo.style);
        }
        if (detailTopToolBarInfo.maxTimeOut != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailTopToolBarInfo.maxTimeOut);
        }
        return json;
    }
}
