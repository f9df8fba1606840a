/*
 * Converts an AdMatrixInfo.MerchantLiveReservationInfo to and from a JSONObject. It handles scalar
 * fields, a list of strings read from a JSON array, and a nested LiveReservationPlayEndInfo. For
 * the nested model, parsing and writing go through that model's own parseJson and through
 * JsonUtils.putJsonModel. Scalars follow the same rule as the other adapters: opt getters on read,
 * and on write, zero, empty and false values are skipped. The list and the nested model are
 * written without that check. Every key comes from StringLookup.lookup, and both helpers are
 * static and keep no state.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MerchantLiveReservationJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Only a MerchantLiveReservationInfo is accepted; other model types fail this cast.
        readFields((AdMatrixInfo.MerchantLiveReservationInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdMatrixInfo.MerchantLiveReservationInfo) jsonModel, json);
    }

    private static void readFields(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        // A null object returns before anything is assigned, so the list and the nested end card
        // are not replaced in that case.
        if (json == null) {
            return;
        }
        merchantLiveReservationInfo.title = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.title)) {
            merchantLiveReservationInfo.title = "";
        }
        merchantLiveReservationInfo.userHeadUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.userHeadUrl)) {
            merchantLiveReservationInfo.userHeadUrl = "";
        }
        merchantLiveReservationInfo.bookUserCount = json.optInt(StringLookup.lookup("", ""));
        // The start time is read as a string and kept as given, with only the JSON-null-to-""
        // normalisation applied.
        merchantLiveReservationInfo.liveStartTime = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.liveStartTime)) {
            merchantLiveReservationInfo.liveStartTime = "";
        }
        merchantLiveReservationInfo.displayWeakCard = json.optBoolean(StringLookup.lookup("", ""));
        // The list is replaced by a fresh empty one before filling, so earlier entries are
        // dropped. A missing key, or a value that is not an array, leaves an empty list rather
        // than null.
        merchantLiveReservationInfo.bookUserUrlList = new ArrayList<>();
        JSONArray bookUserUrls = json.optJSONArray(StringLookup.lookup("", ""));
        if (bookUserUrls != null) {
            // Elements are appended in array order, each cast to String; for example ["a","b"]
            // yields a two-entry list a, b.
            for (int i = 0; i < bookUserUrls.length(); i++) {
                merchantLiveReservationInfo.bookUserUrlList.add((String) bookUserUrls.opt(i));
            }
        }
        merchantLiveReservationInfo.displayBookCount = json.optBoolean(StringLookup.lookup("", ""));
        // A new end-card object is always created and attached before its own parse runs, so after
        // a parse with a non-null object playEndCard is never null. optJSONObject passes null to
        // it when the key is absent or not an object.
        AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
        merchantLiveReservationInfo.playEndCard = liveReservationPlayEndInfo;
        liveReservationPlayEndInfo.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        // A missing target is replaced by a new object; otherwise the caller's object receives the
        // entries and is returned.
        if (json == null) {
            json = new JSONObject();
        }
        String title = merchantLiveReservationInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.title);
        }
        String userHeadUrl = merchantLiveReservationInfo.userHeadUrl;
        if (userHeadUrl != null && !userHeadUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.userHeadUrl);
        }
        // A zero count is treated as unset and left out, and reads back as 0.
        if (merchantLiveReservationInfo.bookUserCount != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.bookUserCount);
        }
        String liveStartTime = merchantLiveReservationInfo.liveStartTime;
        if (liveStartTime != null && !liveStartTime.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.liveStartTime);
        }
        // The two display flags are written only when true, since absence already reads back as
        // false.
        if (merchantLiveReservationInfo.displayWeakCard) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.displayWeakCard);
        }
        // Unlike the scalar fields, the URL list is handed to JsonUtils.putValue with no null or
        // emptiness check.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.bookUserUrlList);
        if (merchantLiveReservationInfo.displayBookCount) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.displayBookCount);
        }
        // The nested end card is serialised through JsonUtils.putJsonModel, again without a check
        // in this method.
        JsonUtils.putJsonModel(json, StringLookup.lookup("", ""), merchantLiveReservationInfo.playEndCard);
        return json;
    }
}
