/*
 * Holds the outcome of one operation (name, status, path, version and message) and converts it to
 * and from JSON. The status is written as a string and parsed back to an int, with -1 standing for
 * an unset or unreadable status.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.text.TextUtils;

import org.json.JSONObject;

public class ResultInfo {
    public String message;
    public String path;
    public String name;
    public String version;
    public int status;

    public ResultInfo() {
        // -1 marks the status as not yet set; fromJson relies on the same default.
        status = -1;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        writeJson(json);
        return json;
    }

    public void writeJson(JSONObject json) {
        // A null target is ignored; a failing put is swallowed, so fields written before it stay
        // in the object.
        if (json == null) {
            return;
        }
        try {
            json.put(StringLookup.decode("", ""), name);
            // Stored as text, which is why fromJson reads a string and parses it.
            json.put(StringLookup.decode("", ""), String.valueOf(status));
            json.put(StringLookup.decode("", ""), path);
            json.put(StringLookup.decode("", ""), version);
            json.put(StringLookup.decode("", ""), message);
        } catch (Throwable e) {
            // ignore
        }
    }

    public static ResultInfo fromJson(String jsonString) {
        // Null or empty input gives null, while malformed JSON still returns an object holding
        // defaults.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            resultInfo.message = json.optString(StringLookup.decode("", ""), null);
            resultInfo.version = json.optString(StringLookup.decode("", ""), null);
            resultInfo.path = json.optString(StringLookup.decode("", ""), null);
            resultInfo.name = json.optString(StringLookup.decode("", ""), null);
            // A missing status yields "" and thus -1; a non-numeric value such as "abc" throws
            // inside the try, leaving status -1 and keeping the fields already read.
            String status = json.optString(StringLookup.decode("", ""));
            if (TextUtils.isEmpty(status)) {
                resultInfo.status = -1;
            } else {
                resultInfo.status = Integer.parseInt(status);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultInfo;
    }
}
