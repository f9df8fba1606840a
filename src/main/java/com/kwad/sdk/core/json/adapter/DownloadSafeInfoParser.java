/*
 * Converts an AdInfo.DownloadSafeInfo to and from a JSONObject under keys from StringLookup.get.
 * Methods a and b cast the model and hand it to readFields and writeFields. Most fields are
 * omitted on write when they hold their default and get that default back on read. Two flags,
 * downloadPauseEnable and webPageTipbarSwitch, work differently: when their key is absent they
 * read a fallback parsed from a looked-up string, and they are written on every call so that false
 * is stored explicitly. The nested complianceInfo is rebuilt on each read through its own
 * parseJson and written through x.a.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class DownloadSafeInfoParser implements d_2 {
    @Override
    public final void a(final b_2 jsonModel, final JSONObject jSONObject) {
        // The cast throws ClassCastException unless the model is an AdInfo.DownloadSafeInfo.
        readFields(((com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo) jsonModel), jSONObject);
    }

    @Override
    public final JSONObject b(final b_2 jsonModel, final JSONObject jSONObject) {
        // The cast works as in a, and the result is the object that writeFields filled.
        return writeFields(((com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo) jsonModel), jSONObject);
    }

    /**
     * Assigns every field from the JSON. Missing string keys give "", packageSize gives 0, and the
     * flags without a fallback give false.
     */
    private static void readFields(final com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo downloadSafeInfo, final JSONObject paramJSONObject) {
        // A null source returns early, leaving every field, including the existing complianceInfo,
        // unchanged.
        if (paramJSONObject == null) {
            return;
        }
        downloadSafeInfo.permissionInfo = paramJSONObject.optString(StringLookup.get("", ""));
        // Maps the text "null", which optString can yield for a JSON null, to "". Each later
        // string field repeats this check.
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.permissionInfo)) {
            downloadSafeInfo.permissionInfo = "";
        }
        downloadSafeInfo.appName = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appName)) {
            downloadSafeInfo.appName = "";
        }
        downloadSafeInfo.corporationName = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.corporationName)) {
            downloadSafeInfo.corporationName = "";
        }
        // packageSize has no null check because optLong yields 0 for a missing key, and
        // writeFields leaves 0 out.
        downloadSafeInfo.packageSize = paramJSONObject.optLong(StringLookup.get("", ""));
        downloadSafeInfo.appVersion = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appVersion)) {
            downloadSafeInfo.appVersion = "";
        }
        downloadSafeInfo.appPrivacyUrl = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPrivacyUrl)) {
            downloadSafeInfo.appPrivacyUrl = "";
        }
        downloadSafeInfo.appPermissionInfoUrl = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPermissionInfoUrl)) {
            downloadSafeInfo.appPermissionInfoUrl = "";
        }
        downloadSafeInfo.introductionInfo = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfo)) {
            downloadSafeInfo.introductionInfo = "";
        }
        downloadSafeInfo.introductionInfoUrl = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfoUrl)) {
            downloadSafeInfo.introductionInfoUrl = "";
        }
        // These two flags fall back to false, so a missing key reads as off.
        downloadSafeInfo.secWindowPopNoWifiSwitch = paramJSONObject.optBoolean(StringLookup.get("", ""));
        downloadSafeInfo.secWindowPopSwitch = paramJSONObject.optBoolean(StringLookup.get("", ""));
        // When the key is absent, the fallback is new Boolean(s).booleanValue(). That is true only
        // if the looked-up string s equals "true", ignoring case; any other text, or null, gives
        // false.
        downloadSafeInfo.downloadPauseEnable = paramJSONObject.optBoolean(StringLookup.get("", ""), new Boolean(StringLookup.get("", "")).booleanValue());
        downloadSafeInfo.windowPopUrl = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.windowPopUrl)) {
            downloadSafeInfo.windowPopUrl = "";
        }
        // Uses the same fallback rule as downloadPauseEnable, with its own looked-up default
        // string.
        downloadSafeInfo.webPageTipbarSwitch = paramJSONObject.optBoolean(StringLookup.get("", ""), new Boolean(StringLookup.get("", "")).booleanValue());
        downloadSafeInfo.webPageTipbarText = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.webPageTipbarText)) {
            downloadSafeInfo.webPageTipbarText = "";
        }
        downloadSafeInfo.autoDownloadUrl = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.autoDownloadUrl)) {
            downloadSafeInfo.autoDownloadUrl = "";
        }
        // Every read replaces complianceInfo with a new ComplianceInfo, even when the nested key
        // is missing and optJSONObject returns null. ComplianceInfo.parseJson decides what the new
        // object holds in that case.
        downloadSafeInfo.complianceInfo = new com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo();
        downloadSafeInfo.complianceInfo.parseJson(paramJSONObject.optJSONObject(StringLookup.get("", "")));
        // recordNumber is read after complianceInfo. Its key stands apart from the nested object,
        // so this order does not change either result.
        downloadSafeInfo.recordNumber = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.recordNumber)) {
            downloadSafeInfo.recordNumber = "";
        }
    }

    /**
     * Fills paramJSONObject in place, or a new object when null is passed, and returns it. Most
     * fields are skipped when they equal the default that readFields would supply.
     */
    private static JSONObject writeFields(final com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject paramJSONObject) {
        if (paramJSONObject == null)
            paramJSONObject = new JSONObject();
        // Null and empty strings are skipped, so on read they come back as "". Each later string
        // check works the same way.
        if ((downloadSafeInfo.permissionInfo != null) && (!downloadSafeInfo.permissionInfo.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.permissionInfo);
        if ((downloadSafeInfo.appName != null) && (!downloadSafeInfo.appName.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.appName);
        if ((downloadSafeInfo.corporationName != null) && (!downloadSafeInfo.corporationName.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.corporationName);
        // packageSize 0 is not written, and optLong restores 0. A value such as 1048576 is
        // written.
        if (downloadSafeInfo.packageSize != 0L)
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.packageSize);
        if ((downloadSafeInfo.appVersion != null) && (!downloadSafeInfo.appVersion.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.appVersion);
        if ((downloadSafeInfo.appPrivacyUrl != null) && (!downloadSafeInfo.appPrivacyUrl.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.appPrivacyUrl);
        if ((downloadSafeInfo.appPermissionInfoUrl != null) && (!downloadSafeInfo.appPermissionInfoUrl.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.appPermissionInfoUrl);
        if ((downloadSafeInfo.introductionInfo != null) && (!downloadSafeInfo.introductionInfo.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.introductionInfo);
        if ((downloadSafeInfo.introductionInfoUrl != null) && (!downloadSafeInfo.introductionInfoUrl.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.introductionInfoUrl);
        // False flags are left out here and below, since readFields falls back to false for these
        // two.
        if (downloadSafeInfo.secWindowPopNoWifiSwitch)
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.secWindowPopNoWifiSwitch);
        if (downloadSafeInfo.secWindowPopSwitch)
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.secWindowPopSwitch);
        // This flag is written unconditionally. If a false value were skipped, readFields would
        // use the looked-up fallback, which may be true, so the flag would flip after a round
        // trip.
        com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.downloadPauseEnable);
        if ((downloadSafeInfo.windowPopUrl != null) && (!downloadSafeInfo.windowPopUrl.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.windowPopUrl);
        // Also unconditional, for the same reason as downloadPauseEnable: its read fallback comes
        // from a looked-up string, not false.
        com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.webPageTipbarSwitch);
        if ((downloadSafeInfo.webPageTipbarText != null) && (!downloadSafeInfo.webPageTipbarText.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.webPageTipbarText);
        if ((downloadSafeInfo.autoDownloadUrl != null) && (!downloadSafeInfo.autoDownloadUrl.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.autoDownloadUrl);
        // complianceInfo goes through x.a instead of putValue and has no null or empty check here,
        // so whatever the field holds, null included, is passed on.
        com.kwad.sdk.utils.x.a(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.complianceInfo);
        if ((downloadSafeInfo.recordNumber != null) && (!downloadSafeInfo.recordNumber.equals("")))
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadSafeInfo.recordNumber);
        return paramJSONObject;
    }
}
