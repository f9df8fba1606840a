/*
 * Builds a JSON object describing the device: manufacturer and model joined by a looked-up
 * separator, the SDK level as a decimal string, and a fixed looked-up string, each stored under a
 * looked-up key through JsonUtils.putValue, which logs a failed put rather than throwing.
 */
package com.iab.omid.library.huawei.d;

import app.strings.StringLookup;

import android.os.Build;

import org.json.JSONObject;

/**
 * Miscellaneous methods for generating device info.
 */
public final class DeviceInfo {
    /**
     * device manufacturer + device model.
     */
    public static String getManufacturerModel() {
        return Build.MANUFACTURER + StringLookup.lookup("", "") + Build.MODEL;
    }

    public static String getSdkVersion() {
        // SDK_INT 29 yields "29".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getFixedInfo() {
        return StringLookup.lookup("", "");
    }

    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfoMap = new JSONObject();
        JsonUtils.putValue(deviceInfoMap, StringLookup.lookup("", ""), getManufacturerModel());
        JsonUtils.putValue(deviceInfoMap, StringLookup.lookup("", ""), getSdkVersion());
        JsonUtils.putValue(deviceInfoMap, StringLookup.lookup("", ""), getFixedInfo());
        return deviceInfoMap;
    }
}
