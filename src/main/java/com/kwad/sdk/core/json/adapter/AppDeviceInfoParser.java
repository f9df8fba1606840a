/*
 * Converts AppDeviceInfo, a record of SDK, app, OS, hardware, network and identifier values, to
 * and from a JSONObject. parseJson and toJson cast the generic JsonModel and hand off to two
 * static helpers, and each field is read or written under its own key from StringLookup.lookup.
 * Writing leaves out exactly the values that reading produces for a missing key (empty or null
 * strings, zero ints, false), so a field that was skipped reads back as its default. The class
 * keeps no state between calls.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.JsBridgeModels.AppDeviceInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * {@link AppDeviceInfo} 快捷解析类
 */
@SuppressWarnings({"unused"})
public final class AppDeviceInfoParser implements JsonParser2 {
    // The cast throws ClassCastException when object is not an AppDeviceInfo; no other type check
    // is made before parsing.
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        AppDeviceInfoParser.parseAppInfo((AppDeviceInfo) object, json);
    }

    // Returns the JSONObject passed in, now holding the non-default fields, or a new one when json
    // is null.
    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return AppDeviceInfoParser.toJsonAppInfo((AppDeviceInfo) object, json);
    }

    // Does nothing for a null json. Otherwise every field is assigned, even when its key is
    // absent: strings fall back to an empty string through optString, ints to 0 through optInt and
    // the boolean to false through optBoolean, so no value already on the target survives a parse.
    private static void parseAppInfo(AppDeviceInfo targetObject, JSONObject json) {
        if (json == null) {
            return;
        }

        targetObject.sdkVersion = json.optString(StringLookup.lookup("", ""));
        // optString can return the text of JSONObject.NULL, "null", for a JSON null; this check
        // stores an empty string instead, and it also turns a genuine string value "null" into an
        // empty string. The same check follows every string read below, so no parsed string field
        // is null or the text "null".
        if (JSONObject.NULL.toString().equals(targetObject.sdkVersion)) {
            targetObject.sdkVersion = "";
        }

        // optInt converts what it can: a stored 12 or a string "12" both give 12, a double 3.7
        // gives 3, and a string such as "1.2.0" gives 0. The same applies to every int field
        // below.
        targetObject.sdkVersionCode = json.optInt(StringLookup.lookup("", ""));

        targetObject.sdkPlatform = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.sdkPlatform)) {
            targetObject.sdkPlatform = "";
        }

        targetObject.sdkBuild = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.sdkBuild)) {
            targetObject.sdkBuild = "";
        }

        targetObject.sdkBuildCode = json.optInt(StringLookup.lookup("", ""));

        targetObject.sdkType = json.optInt(StringLookup.lookup("", ""));

        targetObject.appVersion = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.appVersion)) {
            targetObject.appVersion = "";
        }

        targetObject.appName = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.appName)) {
            targetObject.appName = "";
        }

        targetObject.appId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.appId)) {
            targetObject.appId = "";
        }

        targetObject.appPackage = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.appPackage)) {
            targetObject.appPackage = "";
        }

        targetObject.appDescription = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.appDescription)) {
            targetObject.appDescription = "";
        }

        targetObject.appSource = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.appSource)) {
            targetObject.appSource = "";
        }

        targetObject.osVersion = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.osVersion)) {
            targetObject.osVersion = "";
        }

        targetObject.osType = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.osType)) {
            targetObject.osType = "";
        }

        targetObject.model = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.model)) {
            targetObject.model = "";
        }

        targetObject.manufacturer = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.manufacturer)) {
            targetObject.manufacturer = "";
        }

        // screenWidth and screenHeight are read independently, so a JSON holding only one of them
        // leaves the other at 0.
        targetObject.screenWidth = json.optInt(StringLookup.lookup("", ""));

        targetObject.imei = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.imei)) {
            targetObject.imei = "";
        }

        targetObject.screenHeight = json.optInt(StringLookup.lookup("", ""));

        targetObject.androidId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.androidId)) {
            targetObject.androidId = "";
        }

        targetObject.oaid = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.oaid)) {
            targetObject.oaid = "";
        }

        targetObject.ipAddress = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.ipAddress)) {
            targetObject.ipAddress = "";
        }

        // optBoolean accepts a boolean or the strings "true" and "false" in any case; any other
        // value, or a missing key, gives false.
        targetObject.isRooted = json.optBoolean(StringLookup.lookup("", ""));

        targetObject.networkType = json.optInt(StringLookup.lookup("", ""));

        targetObject.cpuCount = json.optInt(StringLookup.lookup("", ""));

        targetObject.ssid = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.ssid)) {
            targetObject.ssid = "";
        }

        targetObject.mac = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.mac)) {
            targetObject.mac = "";
        }

        targetObject.brand = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.brand)) {
            targetObject.brand = "";
        }

        targetObject.cpuModel = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.cpuModel)) {
            targetObject.cpuModel = "";
        }

        targetObject.batteryLevel = json.optInt(StringLookup.lookup("", ""));

        targetObject.storageTotal = json.optInt(StringLookup.lookup("", ""));

        targetObject.serverHost = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(targetObject.serverHost)) {
            targetObject.serverHost = "";
        }
    }

    // Writes only fields that differ from the parse defaults: strings that are non-null and
    // non-empty, non-zero ints and a true isRooted. Example: sdkVersion "" and sdkVersionCode 0
    // add no keys, and parsing the result sets them back to "" and 0, so a round trip keeps them.
    // object must be non-null, since the first field access would throw NullPointerException.
    private static JSONObject toJsonAppInfo(AppDeviceInfo object, JSONObject json) {
        // When the caller supplies a json, fields are added to that instance and the same instance
        // is returned, so keys the caller put there beforehand are kept alongside these.
        if (json == null) {
            json = new JSONObject();
        }

        // A null string is skipped rather than written, so after a round trip it comes back as an
        // empty string, not null.
        if (object.sdkVersion != null && !object.sdkVersion.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sdkVersion);
        }

        // Example: sdkVersionCode 5 is written under its key, while 0 is omitted and still reads
        // back as 0.
        if (object.sdkVersionCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sdkVersionCode);
        }

        if (object.sdkPlatform != null && !object.sdkPlatform.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sdkPlatform);
        }

        if (object.sdkBuild != null && !object.sdkBuild.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sdkBuild);
        }

        if (object.sdkBuildCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sdkBuildCode);
        }

        if (object.sdkType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.sdkType);
        }

        if (object.appVersion != null && !object.appVersion.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.appVersion);
        }

        if (object.appName != null && !object.appName.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.appName);
        }

        if (object.appId != null && !object.appId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.appId);
        }

        if (object.appPackage != null && !object.appPackage.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.appPackage);
        }

        if (object.appDescription != null && !object.appDescription.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.appDescription);
        }

        if (object.appSource != null && !object.appSource.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.appSource);
        }

        if (object.osVersion != null && !object.osVersion.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.osVersion);
        }

        if (object.osType != null && !object.osType.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.osType);
        }

        if (object.model != null && !object.model.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.model);
        }

        if (object.manufacturer != null && !object.manufacturer.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.manufacturer);
        }

        // A real width or height of 0 cannot be told apart from an unset one: both are left out
        // here and both parse to 0.
        if (object.screenWidth != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.screenWidth);
        }

        if (object.imei != null && !object.imei.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.imei);
        }

        if (object.screenHeight != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.screenHeight);
        }

        if (object.androidId != null && !object.androidId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.androidId);
        }

        if (object.oaid != null && !object.oaid.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.oaid);
        }

        if (object.ipAddress != null && !object.ipAddress.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.ipAddress);
        }
        // Only true is written; false is left out because optBoolean already yields false for a
        // missing key.
        if (object.isRooted) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.isRooted);
        }
        if (object.networkType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.networkType);
        }
        if (object.cpuCount != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.cpuCount);
        }
        if (object.ssid != null && !object.ssid.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.ssid);
        }
        if (object.mac != null && !object.mac.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.mac);
        }
        if (object.brand != null && !object.brand.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.brand);
        }
        if (object.cpuModel != null && !object.cpuModel.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.cpuModel);
        }
        // batteryLevel 0 and storageTotal 0 are dropped like the other ints, so an empty battery
        // or unknown storage both read back as 0.
        if (object.batteryLevel != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.batteryLevel);
        }
        if (object.storageTotal != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.storageTotal);
        }
        if (object.serverHost != null && !object.serverHost.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), object.serverHost);
        }
        // Each key is written at most once per call, in the field order above, and only when its
        // guard passes.
        return json;
    }

}
