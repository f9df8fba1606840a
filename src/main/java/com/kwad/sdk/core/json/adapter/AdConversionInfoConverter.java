/*
 * Copies an ad conversion model to and from an org.json object, with every key fetched at run time
 * through StringLookup. parseJson fills the model's fields from a JSON object and builds a fresh
 * list and two fresh nested models. toJson writes the fields back and leaves out most fields that
 * hold their empty, zero or false value. The two methods are built to match: a field that toJson
 * skips is read back by parseJson as that same empty, zero or false value. Fields that have a
 * non-zero default in parseJson are always written, so that they survive a round trip.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless converter. Both methods cast the passed JsonModel to AdInfo.AdConversionInfo before
 * doing anything else, so any other model type throws ClassCastException, even when the JSON
 * argument is null.
 */
public final class AdConversionInfoConverter implements JsonParser2 {
    /**
     * Overwrites the model's fields in place from the given object. With a null object it returns
     * before touching any field, so earlier values stay. A missing key gives optString's empty
     * string, optInt's or optLong's zero and optBoolean's false, except where an explicit default
     * is passed.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo adConversionInfo = (AdInfo.AdConversionInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        adConversionInfo.h5Url = jSONObject.optString(StringLookup.lookup("", ""));
        // optString turns a JSON null value into the text "null". This check maps that text back
        // to empty, so an absent key and a null value read the same. A real string value of "null"
        // is emptied as well. Every string field below repeats this step.
        if (JSONObject.NULL.toString().equals(adConversionInfo.h5Url)) {
            adConversionInfo.h5Url = "";
        }
        adConversionInfo.h5Type = jSONObject.optInt(StringLookup.lookup("", ""));
        adConversionInfo.deeplinkUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkUrl)) {
            adConversionInfo.deeplinkUrl = "";
        }
        // The list is replaced on every call. A missing or non-array entry therefore leaves an
        // empty list, not the previous contents or null.
        adConversionInfo.deeplinkConf = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                // optJSONObject gives null for an element that is not an object. An item is still
                // created and added for it, so the list always has one entry per array element.
                deeplinkItemInfo.parseJson(optJSONArray.optJSONObject(i));
                adConversionInfo.deeplinkConf.add(deeplinkItemInfo);
            }
        }
        adConversionInfo.deeplinkExtra = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkExtra)) {
            adConversionInfo.deeplinkExtra = "";
        }
        adConversionInfo.adExt = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.adExt)) {
            adConversionInfo.adExt = "";
        }
        adConversionInfo.appSecondConfirmationSwitch = jSONObject.optBoolean(StringLookup.lookup("", ""));
        adConversionInfo.h5SecondConfirmationSwitch = jSONObject.optBoolean(StringLookup.lookup("", ""));
        adConversionInfo.appDownloadUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.appDownloadUrl)) {
            adConversionInfo.appDownloadUrl = "";
        }
        adConversionInfo.marketUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.marketUrl)) {
            adConversionInfo.marketUrl = "";
        }
        adConversionInfo.supportThirdDownload = jSONObject.optInt(StringLookup.lookup("", ""));
        // The default is computed on every call, even when the key is present, by parsing a
        // looked-up string with new Integer. That throws NumberFormatException if the string is
        // not a decimal integer. optInt falls back to this default when the key is missing or its
        // value cannot be read as a number.
        adConversionInfo.retryH5TimeStep = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adConversionInfo.playableUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.playableUrl)) {
            adConversionInfo.playableUrl = "";
        }
        // A fresh nested model is assigned on every call, so this method never leaves the field
        // null. The sub-object handed to it is null when the key is missing or is not an object.
        adConversionInfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        adConversionInfo.playableStyleInfo.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
        adConversionInfo.liveServiceToken = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.liveServiceToken)) {
            adConversionInfo.liveServiceToken = "";
        }
        adConversionInfo.liveVisitorId = jSONObject.optLong(StringLookup.lookup("", ""));
        // Same handling as playableStyleInfo: a new instance each call, parsed from a sub-object
        // that may be null.
        adConversionInfo.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        adConversionInfo.smallAppJumpInfo.parseJson(jSONObject.optJSONObject(StringLookup.lookup("", "")));
        adConversionInfo.webUriSourceType = jSONObject.optInt(StringLookup.lookup("", ""));
        adConversionInfo.callbackUrl = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrl)) {
            adConversionInfo.callbackUrl = "";
        }
        adConversionInfo.callbackUrlInfo = jSONObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrlInfo)) {
            adConversionInfo.callbackUrlInfo = "";
        }
        adConversionInfo.blockCallbackIfSpam = jSONObject.optBoolean(StringLookup.lookup("", ""));
        adConversionInfo.needDeeplinkReplaceAdapta = jSONObject.optBoolean(StringLookup.lookup("", ""));
        adConversionInfo.interceptH5JumpAppMkt = jSONObject.optBoolean(StringLookup.lookup("", ""));
        // These three timeouts, like retryH5TimeStep and keepPlayingBackOffTime, each take their
        // own looked-up default when the key is absent. That is why toJson writes them even when
        // they are zero.
        adConversionInfo.interceptH5JumpTimeOut = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adConversionInfo.h5DeeplinkLimitedTimeMs = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adConversionInfo.playableDeeplinkLimitedTimeMs = jSONObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
        adConversionInfo.isSupportKeepPlaying = jSONObject.optBoolean(StringLookup.lookup("", ""));
        // The long default is parsed with new Long, which throws NumberFormatException on the same
        // terms as the int defaults above.
        adConversionInfo.keepPlayingBackOffTime = jSONObject.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")).longValue());
    }

    /**
     * Writes into the passed object, or into a new one when it is null, and returns it. A skipped
     * field leaves whatever the passed object already held under its key untouched.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdConversionInfo adConversionInfo = (AdInfo.AdConversionInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = adConversionInfo.h5Url;
        // Strings are written only when non-null and non-empty, ints and longs only when non-zero,
        // and booleans only when true. For example, an h5Type of 0 writes no key, and parseJson's
        // optInt reads the absent key back as 0.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.h5Url);
        }
        if (adConversionInfo.h5Type != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.h5Type);
        }
        String str2 = adConversionInfo.deeplinkUrl;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.deeplinkUrl);
        }
        // The list is written without any null or emptiness check, unlike the scalar fields.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.deeplinkConf);
        String str3 = adConversionInfo.deeplinkExtra;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.deeplinkExtra);
        }
        String str4 = adConversionInfo.adExt;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.adExt);
        }
        if (adConversionInfo.appSecondConfirmationSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.appSecondConfirmationSwitch);
        }
        if (adConversionInfo.h5SecondConfirmationSwitch) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.h5SecondConfirmationSwitch);
        }
        String str5 = adConversionInfo.appDownloadUrl;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.appDownloadUrl);
        }
        String str6 = adConversionInfo.marketUrl;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.marketUrl);
        }
        if (adConversionInfo.supportThirdDownload != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.supportThirdDownload);
        }
        // Written even when zero. If a zero were skipped, parseJson would fill the absent key with
        // its looked-up default instead of zero, so a stored 0 would come back as that default.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.retryH5TimeStep);
        String str7 = adConversionInfo.playableUrl;
        if (str7 != null && !str7.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.playableUrl);
        }
        // Nested models go through putModel with no null check here, whatever their contents.
        JsonUtils.putModel(jSONObject, StringLookup.lookup("", ""), adConversionInfo.playableStyleInfo);
        String str8 = adConversionInfo.liveServiceToken;
        if (str8 != null && !str8.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.liveServiceToken);
        }
        // The long is compared against the int literal 0, which widens, so any non-zero id is
        // written.
        if (adConversionInfo.liveVisitorId != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.liveVisitorId);
        }
        JsonUtils.putModel(jSONObject, StringLookup.lookup("", ""), adConversionInfo.smallAppJumpInfo);
        if (adConversionInfo.webUriSourceType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.webUriSourceType);
        }
        String str9 = adConversionInfo.callbackUrl;
        if (str9 != null && !str9.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.callbackUrl);
        }
        String str10 = adConversionInfo.callbackUrlInfo;
        if (str10 != null && !str10.equals("")) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.callbackUrlInfo);
        }
        if (adConversionInfo.blockCallbackIfSpam) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.blockCallbackIfSpam);
        }
        if (adConversionInfo.needDeeplinkReplaceAdapta) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.needDeeplinkReplaceAdapta);
        }
        if (adConversionInfo.interceptH5JumpAppMkt) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.interceptH5JumpAppMkt);
        }
        // Like retryH5TimeStep, these three timeouts and keepPlayingBackOffTime below are written
        // unconditionally, so a zero value is not swapped for parseJson's default.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.interceptH5JumpTimeOut);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.h5DeeplinkLimitedTimeMs);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.playableDeeplinkLimitedTimeMs);
        if (adConversionInfo.isSupportKeepPlaying) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.isSupportKeepPlaying);
        }
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), adConversionInfo.keepPlayingBackOffTime);
        return jSONObject;
    }
}
