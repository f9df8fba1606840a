/*
 * Converts an AdStyleInfo.PlayDetailInfo.DetailWebCardInfo to and from a JSONObject. It holds two
 * int fields, four long fields and two strings. The JsonParser2 methods cast the generic model and
 * delegate to private static helpers. Parsing overwrites all eight fields of the given instance.
 * Serializing adds only non-zero numbers and non-empty strings to a supplied or new object and
 * returns it. Keys come from StringLookup.lookup on each call.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

// Reads and writes AdStyleInfo.PlayDetailInfo.DetailWebCardInfo; zero and empty values are not written.
public final class DetailWebCardInfoConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, json);
    }

    private static void parseFromJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        // A null object returns early and leaves every field as it was.
        if (json == null) {
            return;
        }
        // style and cardType are read as ints. maxTimeOut, both orientation types and cardShowTime
        // are read as longs and so keep values beyond the int range. A missing key gives 0.
        detailWebCardInfo.style = json.optInt(StringLookup.lookup("", ""));
        detailWebCardInfo.maxTimeOut = json.optLong(StringLookup.lookup("", ""));
        detailWebCardInfo.typeLandscape = json.optLong(StringLookup.lookup("", ""));
        detailWebCardInfo.typePortrait = json.optLong(StringLookup.lookup("", ""));
        detailWebCardInfo.cardUrl = json.optString(StringLookup.lookup("", ""));
        // A JSON null reaches here as the text "null" and is reset to "", the same as a missing
        // key.
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardUrl)) {
            detailWebCardInfo.cardUrl = "";
        }
        detailWebCardInfo.cardData = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardData)) {
            detailWebCardInfo.cardData = "";
        }
        detailWebCardInfo.cardShowTime = json.optLong(StringLookup.lookup("", ""));
        detailWebCardInfo.cardType = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        if (json == null) {
            // Writing into the caller's object lets this card's keys be merged with others already
            // there.
            json = new JSONObject();
        }
        // The six numeric fields use the zero test and the two strings use the null-or-empty test.
        // Each skipped value reads back through optInt, optLong or optString as 0 or "".
        if (detailWebCardInfo.style != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.style);
        }
        if (detailWebCardInfo.maxTimeOut != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.maxTimeOut);
        }
        if (detailWebCardInfo.typeLandscape != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.typeLandscape);
        }
        if (detailWebCardInfo.typePortrait != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.typePortrait);
        }
        if (detailWebCardInfo.cardUrl != null && !detailWebCardInfo.cardUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.cardUrl);
        }
        if (detailWebCardInfo.cardData != null && !detailWebCardInfo.cardData.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.cardData);
        }
        if (detailWebCardInfo.cardShowTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.cardShowTime);
        }
        if (detailWebCardInfo.cardType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailWebCardInfo.cardType);
        }
        return json;
    }
}
