/*
 * Copies a CrashMonitorConfig to and from a JSONObject, with every key taken from StringLookup.
 * parseJson and toJson cast the model and pass it to the static readFields and writeFields.
 * Reading rebuilds four string lists and one list of CrashMonitorInfo, whose entries each parse
 * themselves, then reads the limits, rate and flag. Writing always emits the lists, limits and
 * rate, and emits the flag only when it is non-zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorConfig;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MonitorInfoAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        readFields((CrashMonitorConfig) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((CrashMonitorConfig) obj, json);
    }

    private static void readFields(CrashMonitorConfig crashMonitorConfig, JSONObject json) {
        if (json == null) return ;
        // Each list is replaced before parsing, so old entries are dropped and a missing or
        // non-array value leaves an empty list, not null.
        crashMonitorConfig.whiteList = new ArrayList<>();
        JSONArray whiteListArr = json.optJSONArray(StringLookup.lookup("", ""));
        if (whiteListArr != null) {
            for (int i = 0; i < whiteListArr.length(); i++) {
                // Each element is cast to String, so the array must hold only strings; a number or
                // JSON null element makes the cast throw.
                crashMonitorConfig.whiteList.add((String) whiteListArr.opt(i));
            }
        }
        crashMonitorConfig.blockWhiteList = new ArrayList<>();
        JSONArray blockWhiteListArr =
                        json.optJSONArray(StringLookup.lookup("", ""));
        if (blockWhiteListArr != null) {
            for (int i = 0; i < blockWhiteListArr.length(); i++) {
                crashMonitorConfig.blockWhiteList.add((String) blockWhiteListArr.opt(i));
            }
        }
        crashMonitorConfig.jankyWhiteList = new ArrayList<>();
        JSONArray jankyWhiteListArr =
                        json.optJSONArray(StringLookup.lookup("",
                        ""));
        if (jankyWhiteListArr != null) {
            for (int i = 0; i < jankyWhiteListArr.length(); i++) {
                crashMonitorConfig.jankyWhiteList.add((String) jankyWhiteListArr.opt(i));
            }
        }
        crashMonitorConfig.initTimeWhiteList = new ArrayList<>();
        JSONArray initTimeWhiteListArr =
                        json.optJSONArray(StringLookup.lookup("",
                        ""));
        if (initTimeWhiteListArr != null) {
            for (int i = 0; i < initTimeWhiteListArr.length(); i++) {
                crashMonitorConfig.initTimeWhiteList.add((String) initTimeWhiteListArr.opt(i));
            }
        }
        crashMonitorConfig.monitorInfoList = new ArrayList<>();
        JSONArray crashArr =
                        json.optJSONArray(StringLookup.lookup("", ""));
        if (crashArr != null) {
            for (int i = 0; i < crashArr.length(); i++) {
                CrashMonitorInfo crashMonitorInfo = new CrashMonitorInfo();
                // An entry that is not an object is still added, so the list holds one
                // CrashMonitorInfo per array element.
                crashMonitorInfo.parseJson(crashArr.optJSONObject(i));
                crashMonitorConfig.monitorInfoList.add(crashMonitorInfo);
            }
        }
        // A missing or unreadable value falls back to a default parsed from looked-up text; the
        // same holds for cacheLimit and sampleRate below.
        crashMonitorConfig.reportLimit = json.optInt(
                        StringLookup.lookup("",
                        ""),
                        new Integer(StringLookup.lookup("",
                                        "")));
        crashMonitorConfig.cacheLimit = json.optInt(
                        StringLookup.lookup("",
                        ""),
                        new Integer(StringLookup.lookup("",
                                        "")));
        crashMonitorConfig.sampleRate = json.optDouble(StringLookup.lookup("", ""),
                        new Double(StringLookup.lookup("", "")));
        crashMonitorConfig.switchFlag = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(CrashMonitorConfig crashMonitorConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The lists, limits and rate are always written, since an omitted limit or rate would read
        // back as its looked-up default, not the stored value.
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.whiteList);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.blockWhiteList);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.jankyWhiteList);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.initTimeWhiteList);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.monitorInfoList);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.reportLimit);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.cacheLimit);
        JsonUtils.putValue(json, StringLookup.lookup("", ""),
                        crashMonitorConfig.sampleRate);
        // switchFlag defaults to 0 on read, so leaving out a zero here still reads back as 0.
        if (crashMonitorConfig.switchFlag != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""),
                crashMonitorConfig.switchFlag);
        }
        return json;
    }
}
