/*
 * Maps the nine text fields of a CouponInfo, display texts plus start and end fetch times, between
 * the model and a JSONObject, each key coming from StringLookup.lookup. Reading uses optString, so
 * an absent key gives an empty string, and each read is followed by a check that maps the string
 * "null" to an empty string. Writing mirrors this by leaving out null or empty fields, so parse
 * and serialize agree on what counts as unset. The public methods only cast to CouponInfo and
 * forward.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CouponInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((CouponInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toFields((CouponInfo) jsonModel, jSONObject);
    }

    /**
     * A null input returns at once and leaves every field as it was; otherwise all nine fields are
     * overwritten, so values from an earlier parse do not survive.
     */
    private static void parseFields(CouponInfo couponInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString can report a JSON null as the four-letter text "null"; the check below turns
        // that into an empty string, and a value literally spelled "null" is emptied the same way.
        couponInfo.displayName = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayName)) {
            couponInfo.displayName = "";
        }
        couponInfo.displayTitle = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayTitle)) {
            couponInfo.displayTitle = "";
        }
        couponInfo.displayValue = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayValue)) {
            couponInfo.displayValue = "";
        }
        couponInfo.displayBase = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayBase)) {
            couponInfo.displayBase = "";
        }
        couponInfo.displayType = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayType)) {
            couponInfo.displayType = "";
        }
        couponInfo.displayActionWords = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayActionWords)) {
            couponInfo.displayActionWords = "";
        }
        couponInfo.displayDiscount = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayDiscount)) {
            couponInfo.displayDiscount = "";
        }
        // The fetch times are kept as raw strings with no parsing or format check, so whatever
        // text the JSON holds is stored as it is.
        couponInfo.startFetchTime = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.startFetchTime)) {
            couponInfo.startFetchTime = "";
        }
        couponInfo.endFetchTime = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(couponInfo.endFetchTime)) {
            couponInfo.endFetchTime = "";
        }
    }

    /**
     * Writes into the passed object and returns it, or into a new one when null is passed, so
     * callers may add these fields to an object they already hold.
     */
    private static JSONObject toFields(CouponInfo couponInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both null and empty are skipped: a displayName of "" adds no key, and parsing that
        // output yields "" again from optString.
        if (!(couponInfo.displayName == null || couponInfo.displayName.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayName);
        }
        if (!(couponInfo.displayTitle == null || couponInfo.displayTitle.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayTitle);
        }
        if (!(couponInfo.displayValue == null || couponInfo.displayValue.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayValue);
        }
        if (!(couponInfo.displayBase == null || couponInfo.displayBase.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayBase);
        }
        if (!(couponInfo.displayType == null || couponInfo.displayType.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayType);
        }
        if (!(couponInfo.displayActionWords == null || couponInfo.displayActionWords.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayActionWords);
        }
        if (!(couponInfo.displayDiscount == null || couponInfo.displayDiscount.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.displayDiscount);
        }
        if (!(couponInfo.startFetchTime == null || couponInfo.startFetchTime.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.startFetchTime);
        }
        if (!(couponInfo.endFetchTime == null || couponInfo.endFetchTime.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), couponInfo.endFetchTime);
        }
        return jSONObject;
    }
}
