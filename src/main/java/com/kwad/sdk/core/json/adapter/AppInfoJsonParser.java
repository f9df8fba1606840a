/*
 * Copies a JsAppInfo to and from a JSONObject, field by field, for the JsonParser2 interface. The
 * two public methods only cast the JsonModel and hand off to private static workers, and every
 * JSON key is resolved through StringLookup where it is used. Reading overwrites every field from
 * the JSON. Writing skips fields still at their default (null or empty text, zero numbers), so a
 * written object read back restores the same values, except that a null string comes back as
 * empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.JsAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppInfoJsonParser implements JsonParser2 {
    /**
     * The model must be a JsAppInfo; any other JsonModel type fails the cast with
     * ClassCastException.
     */
    @Override
    public final void fillFromJson(JsonModel object, JSONObject jsonObject) {
        fillFromJson((JsAppInfo) object, jsonObject);
    }

    /**
     * Same cast rule as fillFromJson; returns whatever the private writer returns, which is the
     * passed object or a new one.
     */
    @Override
    public final JSONObject toJsonObject(JsonModel object, JSONObject jsonObject) {
        return toJsonObject((JsAppInfo) object, jsonObject);
    }

    /**
     * A null JSON leaves the model untouched. Otherwise each field is reassigned, so a key missing
     * from the JSON resets its field to the optX default: empty string, or 0 for versionCode and
     * fileSize.
     */
    private static void fillFromJson(JsAppInfo appInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        appInfo.appName = jsonObject.optString(StringLookup.lookup("", ""));
        // A JSON null comes back from optString as the text of JSONObject.NULL; this maps it, and
        // a literal string with that text, to empty. The same check follows each string field
        // below.
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.pkgName = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.pkgName)) {
            appInfo.pkgName = "";
        }
        appInfo.version = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.version)) {
            appInfo.version = "";
        }
        // Numbers that are missing or not convertible read as 0, which the writer treats as
        // absent.
        appInfo.versionCode = jsonObject.optInt(StringLookup.lookup("", ""));
        appInfo.fileSize = jsonObject.optLong(StringLookup.lookup("", ""));
        appInfo.md5 = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.md5)) {
            appInfo.md5 = "";
        }
        appInfo.url = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.url)) {
            appInfo.url = "";
        }
        appInfo.icon = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.icon)) {
            appInfo.icon = "";
        }
        appInfo.appDesc = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appDesc)) {
            appInfo.appDesc = "";
        }
    }

    /**
     * Fills the caller's object when one is given, so several models can share one JSONObject; a
     * null starts a fresh one. The same instance is returned.
     */
    private static JSONObject toJsonObject(JsAppInfo appInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A field is written only when set: null and empty strings are skipped, matching the empty
        // default the reader uses. Example: appName "" writes no key, and reading the output back
        // yields "" again.
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.appName);
        }
        if (appInfo.pkgName != null && !appInfo.pkgName.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.pkgName);
        }
        if (appInfo.version != null && !appInfo.version.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.version);
        }
        // Zero is skipped as the unset value for versionCode and fileSize.
        if (appInfo.versionCode != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.versionCode);
        }
        if (appInfo.fileSize != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.fileSize);
        }
        if (appInfo.md5 != null && !appInfo.md5.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.md5);
        }
        if (appInfo.url != null && !appInfo.url.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.url);
        }
        if (appInfo.icon != null && !appInfo.icon.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.icon);
        }
        if (appInfo.appDesc != null && !appInfo.appDesc.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), appInfo.appDesc);
        }
        return jsonObject;
    }
}
