/*
 * Maps an app-info model from AppInfoHandler to and from a JSONObject, one field at a time, for
 * the JsonParser2 interface. parseJson and toJson only cast the JsonModel and hand it to
 * readAppInfo and writeAppInfo, so those two must use the same keys, each taken from StringLookup.
 * Reading gives each field the org.json default when its key is absent, and writing skips fields
 * that hold that default. A written object therefore reads back to the same values, except that
 * null strings come back as empty strings.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class AppInfoJsonParser2 implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Callers must pass an AppInfoData instance, because any other JsonModel makes this cast
        // throw ClassCastException.
        readAppInfo((com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfoData) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // The result is the passed-in json when it is non-null, or a new object otherwise, with
        // the non-default fields added.
        return writeAppInfo((com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfoData) jsonModel, json);
    }

    /**
     * Every field of appInfo is overwritten, so a field whose key is absent is reset to 0, false
     * or an empty string rather than kept. A null json returns early and leaves appInfo untouched.
     */
    private static void readAppInfo(com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfoData appInfo, JSONObject json) {
        String webUrl;
        if (json == null) {
            return;
        }
        // optInt yields 0 for a missing key or a non-numeric value, which is the same 0 that
        // writeAppInfo treats as unset and skips.
        appInfo.type = json.optInt(StringLookup.lookup("", ""));
        appInfo.appName = json.optString(StringLookup.lookup("", ""));
        // optString renders a JSON null as the text "null" (JSONObject.NULL.toString()), so that
        // text is cleared to an empty string here and for each string field below. A real string
        // "null" in the data is cleared the same way.
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.pkgName = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.pkgName)) {
            appInfo.pkgName = "";
        }
        appInfo.version = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.version)) {
            appInfo.version = "";
        }
        appInfo.versionCode = json.optInt(StringLookup.lookup("", ""));
        appInfo.fileSize = json.optInt(StringLookup.lookup("", ""));
        appInfo.md5 = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.md5)) {
            appInfo.md5 = "";
        }
        appInfo.url = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.url)) {
            appInfo.url = "";
        }
        appInfo.deepLink = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.deepLink)) {
            appInfo.deepLink = "";
        }
        appInfo.icon = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.icon)) {
            appInfo.icon = "";
        }
        appInfo.description = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.description)) {
            appInfo.description = "";
        }
        appInfo.appId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        // The local variable applies the same rule as the other string fields, so the text "null"
        // ends up as an empty string in appInfo.webUrl.
        appInfo.webUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(appInfo.webUrl)) {
            webUrl = "";
        } else {
            webUrl = appInfo.webUrl;
        }
        appInfo.webUrl = webUrl;
        // optBoolean gives false for a missing key or a value it cannot read as a boolean, which
        // matches writeAppInfo writing flags only when true.
        appInfo.canDownload = json.optBoolean(StringLookup.lookup("", ""));
        appInfo.canPreview = json.optBoolean(StringLookup.lookup("", ""));
        appInfo.canInstall = json.optBoolean(StringLookup.lookup("", ""));
    }

    /**
     * Only fields that differ from their read defaults are added. For example, type 0, appName
     * "Foo" and every other field unset produce an object with a single key. Keys that a passed-in
     * json already holds for skipped fields are left as they are.
     */
    private static JSONObject writeAppInfo(com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfoData appInfo, JSONObject json) {
        if (json == null) {
            // Creating a fresh object here lets callers pass null and use the return value.
            json = new JSONObject();
        }
        // Zero counts as unset, so a real type of 0 is not written, and reading it back still
        // gives 0 through optInt.
        if (appInfo.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.type);
        }
        String appName = appInfo.appName;
        // Null and empty strings are both omitted, and readAppInfo turns the missing key into an
        // empty string, so a null field does not survive a round trip.
        if (appName != null && !appName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.appName);
        }
        String pkgName = appInfo.pkgName;
        if (pkgName != null && !pkgName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.pkgName);
        }
        String version = appInfo.version;
        if (version != null && !version.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.version);
        }
        if (appInfo.versionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.versionCode);
        }
        if (appInfo.fileSize != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.fileSize);
        }
        String md5 = appInfo.md5;
        if (md5 != null && !md5.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.md5);
        }
        String url = appInfo.url;
        if (url != null && !url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.url);
        }
        String deepLink = appInfo.deepLink;
        if (deepLink != null && !deepLink.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.deepLink);
        }
        String icon = appInfo.icon;
        if (icon != null && !icon.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.icon);
        }
        String description = appInfo.description;
        if (description != null && !description.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.description);
        }
        String appId = appInfo.appId;
        if (appId != null && !appId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.appId);
        }
        String webUrl = appInfo.webUrl;
        if (webUrl != null && !webUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.webUrl);
        }
        // Booleans are written only when true, because false is what optBoolean returns for the
        // missing key.
        if (appInfo.canDownload) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.canDownload);
        }
        if (appInfo.canPreview) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.canPreview);
        }
        if (appInfo.canInstall) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), appInfo.canInstall);
        }
        return json;
    }
}
