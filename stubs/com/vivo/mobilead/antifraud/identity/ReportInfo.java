// Stand-in for the anti-fraud SDK's error report: the fields the reporter sets, as one JSON object.
package com.vivo.mobilead.antifraud.identity;

import org.json.JSONObject;

public class ReportInfo {
    private final JSONObject data = new JSONObject();

    private void put(String key, String value) {
        try {
            data.put(key, value == null ? "" : value);
        } catch (Exception ignored) {
            // a string always fits
        }
    }

    public void setAppId(String v) { put("appId", v); }

    public void setChannel(String v) { put("channel", v); }

    public void setSdkVersion(String v) { put("sdkVersion", v); }

    public void setOsVersion(String v) { put("osVersion", v); }

    public void setDeviceModel(String v) { put("model", v); }

    public void setAppKey(String v) { put("appKey", v); }

    public void setAppSecret(String v) { put("appSecret", v); }

    public void setPrefsId(String v) { put("prefsId", v); }

    public void setFileId(String v) { put("fileId", v); }

    public void setAnyId(String v) { put("anyId", v); }

    public void setStackTrace(String v) { put("stack", v); }

    public JSONObject getData() {
        return data;
    }
}
