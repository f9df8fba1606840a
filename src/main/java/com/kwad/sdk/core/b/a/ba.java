/*
 * Maps an AdInfo.AdvertiserInfo to and from a JSONObject. The public a overload casts the model
 * and fills its fields from JSON, and the public b overload casts it and writes its fields into a
 * given or new object. Each field uses a key fetched through StringLookup. Reading turns missing
 * values into 0, false or empty strings, and writing leaves out those same defaults, so absent
 * keys and default fields match on both sides.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class ba implements d_2 {
    /**
     * Fills the model in place and does nothing when jsonObject is null, leaving existing field
     * values untouched. Absent keys yield 0, false or an empty string through the opt getters.
     */
    private static void a(AdInfo.AdvertiserInfo advertiserInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        advertiserInfo.userId = jsonObject.optLong(StringLookup.lookup("", ""));
        advertiserInfo.userName = jsonObject.optString(StringLookup.lookup("", ""));
        // optString renders a JSON null as the text of JSONObject.NULL, so that text, whether it
        // came from a null or a literal string, becomes an empty string; the same check follows
        // every string field below.
        if (JSONObject.NULL.toString().equals(advertiserInfo.userName)) {
            advertiserInfo.userName = "";
        }
        advertiserInfo.rawUserName = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.rawUserName)) {
            advertiserInfo.rawUserName = "";
        }
        advertiserInfo.userGender = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.userGender)) {
            advertiserInfo.userGender = "";
        }
        advertiserInfo.portraitUrl = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.portraitUrl)) {
            advertiserInfo.portraitUrl = "";
        }
        advertiserInfo.adAuthorText = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.adAuthorText)) {
            advertiserInfo.adAuthorText = "";
        }
        advertiserInfo.authorIconGuide = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.authorIconGuide)) {
            advertiserInfo.authorIconGuide = "";
        }
        // Non-string fields get no null check, because optBoolean and optInt fall back to false
        // and 0 for absent or unconvertible values.
        advertiserInfo.followed = jsonObject.optBoolean(StringLookup.lookup("", ""));
        advertiserInfo.fansCount = jsonObject.optInt(StringLookup.lookup("", ""));
        advertiserInfo.brief = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.brief)) {
            advertiserInfo.brief = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns it.
     * Zero numbers, false and null or empty strings are skipped, so those keys stay absent or keep
     * whatever value a passed-in object already had.
     */
    private static JSONObject b(AdInfo.AdvertiserInfo advertiserInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long userId = advertiserInfo.userId;
        if (userId != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), userId);
        }
        String userName = advertiserInfo.userName;
        if (!(userName == null || userName.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.userName);
        }
        String rawUserName = advertiserInfo.rawUserName;
        if (!(rawUserName == null || rawUserName.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.rawUserName);
        }
        String userGender = advertiserInfo.userGender;
        if (!(userGender == null || userGender.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.userGender);
        }
        String portraitUrl = advertiserInfo.portraitUrl;
        if (!(portraitUrl == null || portraitUrl.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.portraitUrl);
        }
        String adAuthorText = advertiserInfo.adAuthorText;
        if (!(adAuthorText == null || adAuthorText.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.adAuthorText);
        }
        String authorIconGuide = advertiserInfo.authorIconGuide;
        if (!(authorIconGuide == null || authorIconGuide.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.authorIconGuide);
        }
        boolean followed = advertiserInfo.followed;
        // Only true is written; false is carried by the key being absent, which optBoolean reads
        // back as false.
        if (followed) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), followed);
        }
        int fansCount = advertiserInfo.fansCount;
        if (fansCount != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), fansCount);
        }
        String brief = advertiserInfo.brief;
        if (!(brief == null || brief.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), advertiserInfo.brief);
        }
        return jsonObject;
    }

    /**
     * Casts to AdInfo.AdvertiserInfo, so any other model type throws ClassCastException.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((AdInfo.AdvertiserInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        AdInfo.AdvertiserInfo advertiserInfo = (AdInfo.AdvertiserInfo) jsonModel;
        return b(advertiserInfo, jsonObject);
    }
}
