/*
 * Maps a DownloadParams object to and from a JSONObject, and every key comes from
 * StringLookup.get. Method a casts its model and passes it to readFields, which fills the fields.
 * Method b casts its model the same way and returns whatever writeFields produces. Reading takes
 * the org.json default for any missing key: empty string, 0 or false. Writing leaves out fields
 * that hold those same defaults, so after a write and a read, zero, false, null and empty values
 * all come back as zero, false and empty without having been stored.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class DownloadParamsParser implements d_2 {
    @Override
    public final void a(final b_2 jsonModel, final JSONObject jSONObject) {
        // The cast throws ClassCastException for any model that is not a DownloadParams, so
        // callers must pair this parser with that type.
        readFields(((com.kwad.sdk.core.download.DownloadParams) jsonModel), jSONObject);
    }

    @Override
    public final JSONObject b(final b_2 jsonModel, final JSONObject jSONObject) {
        // The cast works as in a. The result is the caller's object when one was given, otherwise
        // a new JSONObject.
        return writeFields(((com.kwad.sdk.core.download.DownloadParams) jsonModel), jSONObject);
    }

    /**
     * Overwrites each listed field of instance from the JSON. A missing key gives optString's
     * empty string, optLong or optInt's 0, and optBoolean's false.
     */
    private static void readFields(final com.kwad.sdk.core.download.DownloadParams instance, final JSONObject paramJSONObject) {
        // A null source leaves every field of instance as it was instead of resetting it to
        // defaults.
        if (paramJSONObject == null) {
            return;
        }
        instance.mDownloadid = paramJSONObject.optString(StringLookup.get("", ""));
        // When optString yields the text "null" for a JSON null, this maps it back to "". Every
        // string field below gets the same check, so a real string "null" also becomes "".
        if (JSONObject.NULL.toString().equals(instance.mDownloadid)) {
            instance.mDownloadid = "";
        }
        instance.mAppName = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mAppName)) {
            instance.mAppName = "";
        }
        instance.mPkgname = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mPkgname)) {
            instance.mPkgname = "";
        }
        instance.mVersion = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mVersion)) {
            instance.mVersion = "";
        }
        instance.mVersionCode = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mVersionCode)) {
            instance.mVersionCode = "";
        }
        // Numeric fields need no null check, because optLong and optInt return 0 for a missing
        // key; JSON with no size key gives mAppSize = 0.
        instance.mAppSize = paramJSONObject.optLong(StringLookup.get("", ""));
        instance.mFileMd5 = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mFileMd5)) {
            instance.mFileMd5 = "";
        }
        instance.mFileUrl = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mFileUrl)) {
            instance.mFileUrl = "";
        }
        instance.mAppIcon = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mAppIcon)) {
            instance.mAppIcon = "";
        }
        instance.mShortDesc = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.mShortDesc)) {
            instance.mShortDesc = "";
        }
        instance.mTaskId = paramJSONObject.optInt(StringLookup.get("", ""));
        instance.filePath = paramJSONObject.optString(StringLookup.get("", ""));
        if (JSONObject.NULL.toString().equals(instance.filePath)) {
            instance.filePath = "";
        }
        // Both flags default to false when absent, which matches writeFields writing them only
        // when true.
        instance.requestInstallPermission = paramJSONObject.optBoolean(StringLookup.get("", ""));
        instance.downloadEnablePause = paramJSONObject.optBoolean(StringLookup.get("", ""));
        instance.downloadPlace = paramJSONObject.optInt(StringLookup.get("", ""));
    }

    /**
     * Fills paramJSONObject in place, or a new object when null is passed. Only non-default fields
     * are handed to x.putValue, in the same order readFields reads them.
     */
    private static JSONObject writeFields(final com.kwad.sdk.core.download.DownloadParams instance, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            paramJSONObject = new JSONObject();
        }
        // Null and empty strings are both skipped, so readFields finds no key and stores "". A
        // null mDownloadid therefore reads back as "", not null.
        if (instance.mDownloadid != null && !instance.mDownloadid.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mDownloadid);
        }
        if (instance.mAppName != null && !instance.mAppName.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mAppName);
        }
        if (instance.mPkgname != null && !instance.mPkgname.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mPkgname);
        }
        if (instance.mVersion != null && !instance.mVersion.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mVersion);
        }
        if (instance.mVersionCode != null && !instance.mVersionCode.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mVersionCode);
        }
        // A size of 0 writes no key, and optLong later yields 0 again; a nonzero size such as 2048
        // is written as a long.
        if (instance.mAppSize != 0L) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mAppSize);
        }
        if (instance.mFileMd5 != null && !instance.mFileMd5.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mFileMd5);
        }
        if (instance.mFileUrl != null && !instance.mFileUrl.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mFileUrl);
        }
        if (instance.mAppIcon != null && !instance.mAppIcon.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mAppIcon);
        }
        if (instance.mShortDesc != null && !instance.mShortDesc.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mShortDesc);
        }
        // mTaskId and downloadPlace below follow the same rule: 0 is omitted and comes back as 0
        // through optInt.
        if (instance.mTaskId != 0) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.mTaskId);
        }
        if (instance.filePath != null && !instance.filePath.equals("")) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.filePath);
        }
        // False flags are left out because readFields' optBoolean default of false already
        // restores them.
        if (instance.requestInstallPermission) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.requestInstallPermission);
        }
        if (instance.downloadEnablePause) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.downloadEnablePause);
        }
        if (instance.downloadPlace != 0) {
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), instance.downloadPlace);
        }
        // When the caller supplied an object, this is the same reference, so the caller may ignore
        // the return value.
        return paramJSONObject;
    }
}
