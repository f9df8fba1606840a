/*
 * Copies a device-information parameter object to and from a JSONObject, with each field under a
 * key returned by StringLookup.lookup. The interface methods cast the JsonModel to
 * DeviceInfoHandlerParams and delegate to private static methods, so another model type throws
 * ClassCastException. parseJson overwrites every listed field from the object. toJson writes only
 * the fields that are non-empty or non-zero, so the two agree that an absent key means an empty
 * string or 0.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;
import com.kwad.components.core.webview.jshandler.DeviceInfoHandler.DeviceInfoHandlerParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DeviceInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Only casts and delegates; a null jsonModel with a non-null object fails with
        // NullPointerException at the first field assignment.
        parseJson((DeviceInfoHandlerParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((DeviceInfoHandlerParams) jsonModel, jSONObject);
    }

    /**
     * A null object leaves every field untouched; otherwise every listed field is assigned, so
     * keys missing from the object reset their fields to an empty string or 0.
     */
    private static void parseJson(DeviceInfoHandlerParams deviceInfoHandlerParams, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString gives an empty string for a missing key, and for a JSON null it may give
            // the text null, which the next check handles.
            deviceInfoHandlerParams.imei = jSONObject.optString(StringLookup.lookup("", ""));
            // Comparing against JSONObject.NULL.toString(), which is the text null, maps it to an
            // empty string. The same check follows every string field below, so a genuine string
            // value null also reads back as empty.
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.imei)) {
                deviceInfoHandlerParams.imei = "";
            }
            // optInt returns 0 for a missing key or a value that cannot be read as a number, and
            // converts numbers and numeric strings, so 2.9 or "2.9" becomes 2.
            deviceInfoHandlerParams.osType = jSONObject.optInt(StringLookup.lookup("", ""));
            deviceInfoHandlerParams.osVersion = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.osVersion)) {
                deviceInfoHandlerParams.osVersion = "";
            }
            // screenWidth and, further down, screenHeight are independent reads, and nothing
            // checks that either is positive.
            deviceInfoHandlerParams.screenWidth = jSONObject.optInt(StringLookup.lookup("", ""));
            deviceInfoHandlerParams.sdkType = jSONObject.optInt(StringLookup.lookup("", ""));
            deviceInfoHandlerParams.appVersion = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.appVersion)) {
                deviceInfoHandlerParams.appVersion = "";
            }
            deviceInfoHandlerParams.appName = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.appName)) {
                deviceInfoHandlerParams.appName = "";
            }
            deviceInfoHandlerParams.appId = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.appId)) {
                deviceInfoHandlerParams.appId = "";
            }
            deviceInfoHandlerParams.androidId = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.androidId)) {
                deviceInfoHandlerParams.androidId = "";
            }
            deviceInfoHandlerParams.oaid = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.oaid)) {
                deviceInfoHandlerParams.oaid = "";
            }
            deviceInfoHandlerParams.model = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.model)) {
                deviceInfoHandlerParams.model = "";
            }
            deviceInfoHandlerParams.deviceBrand = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.deviceBrand)) {
                deviceInfoHandlerParams.deviceBrand = "";
            }
            deviceInfoHandlerParams.screenHeight = jSONObject.optInt(StringLookup.lookup("", ""));
            deviceInfoHandlerParams.locale = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.locale)) {
                deviceInfoHandlerParams.locale = "";
            }
            deviceInfoHandlerParams.totalMemory = jSONObject.optInt(StringLookup.lookup("", ""));
            // networkType is read as a string, so a numeric JSON value comes back as its text; for
            // example 4 becomes "4".
            deviceInfoHandlerParams.networkType = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.networkType)) {
                deviceInfoHandlerParams.networkType = "";
            }
            deviceInfoHandlerParams.language = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(deviceInfoHandlerParams.language)) {
                deviceInfoHandlerParams.language = "";
            }
            deviceInfoHandlerParams.cpuCount = jSONObject.optInt(StringLookup.lookup("", ""));
            // ramSize and storageSize are plain ints read with optInt, so a stored number beyond
            // the int range is not kept intact.
            deviceInfoHandlerParams.ramSize = jSONObject.optInt(StringLookup.lookup("", ""));
            deviceInfoHandlerParams.storageSize = jSONObject.optInt(StringLookup.lookup("", ""));
            // batteryLevel is the last field read; fields not listed here keep whatever value they
            // already had.
            deviceInfoHandlerParams.batteryLevel = jSONObject.optInt(StringLookup.lookup("", ""));
        }
    }

    /**
     * Fills the caller's object when one is given, so these keys are added alongside any it
     * already holds; otherwise a new object is built.
     */
    private static JSONObject toJson(DeviceInfoHandlerParams deviceInfoHandlerParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are left out, and parseJson reads the missing key back as an
        // empty string, not null. For example, an imei of "" is not written, and reading the
        // result back sets imei to "".
        if (!(deviceInfoHandlerParams.imei == null || deviceInfoHandlerParams.imei.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.imei);
        }
        // Zero ints are left out, which parseJson reads back as 0; a negative or any other
        // non-zero value is written.
        if (deviceInfoHandlerParams.osType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.osType);
        }
        if (!(deviceInfoHandlerParams.osVersion == null || deviceInfoHandlerParams.osVersion.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.osVersion);
        }
        if (deviceInfoHandlerParams.screenWidth != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.screenWidth);
        }
        if (deviceInfoHandlerParams.sdkType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.sdkType);
        }
        if (!(deviceInfoHandlerParams.appVersion == null || deviceInfoHandlerParams.appVersion.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.appVersion);
        }
        if (!(deviceInfoHandlerParams.appName == null || deviceInfoHandlerParams.appName.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.appName);
        }
        if (!(deviceInfoHandlerParams.appId == null || deviceInfoHandlerParams.appId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.appId);
        }
        if (!(deviceInfoHandlerParams.androidId == null || deviceInfoHandlerParams.androidId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.androidId);
        }
        if (!(deviceInfoHandlerParams.oaid == null || deviceInfoHandlerParams.oaid.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.oaid);
        }
        if (!(deviceInfoHandlerParams.model == null || deviceInfoHandlerParams.model.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.model);
        }
        if (!(deviceInfoHandlerParams.deviceBrand == null || deviceInfoHandlerParams.deviceBrand.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.deviceBrand);
        }
        if (deviceInfoHandlerParams.screenHeight != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.screenHeight);
        }
        if (!(deviceInfoHandlerParams.locale == null || deviceInfoHandlerParams.locale.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.locale);
        }
        if (deviceInfoHandlerParams.totalMemory != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.totalMemory);
        }
        if (!(deviceInfoHandlerParams.networkType == null || deviceInfoHandlerParams.networkType.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.networkType);
        }
        if (!(deviceInfoHandlerParams.language == null || deviceInfoHandlerParams.language.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.language);
        }
        // The four trailing ints follow the same rule, so after writing, a battery level of 0
        // cannot be told apart from an unset one.
        if (deviceInfoHandlerParams.cpuCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.cpuCount);
        }
        if (deviceInfoHandlerParams.ramSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.ramSize);
        }
        if (deviceInfoHandlerParams.storageSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.storageSize);
        }
        if (deviceInfoHandlerParams.batteryLevel != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), deviceInfoHandlerParams.batteryLevel);
        }
        // Returns the same object it filled, which is the caller's when one was passed.
        return jSONObject;
    }
}
