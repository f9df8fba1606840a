/*
 * Serialises one log entry as a JSON object holding the tag, content, priority, process name and
 * pid, falling back to an error text when building the JSON fails.
 */
package com.oplus.log.json;

import app.strings.StringLookup;

import com.oplus.log.Logger;
import com.oplus.log.device.AppInfo2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogJsonFormatter {
    public final String toJson(String content, String tag, byte priority) {
        JSONObject logObj = new JSONObject();

        try {
            logObj.put(StringLookup.lookup("", ""), tag);
            logObj.put(StringLookup.lookup("", ""), content);
            // The byte widens to an int, so priority 0x04 appears as the number 4.
            logObj.put(StringLookup.lookup("", ""), priority);
            logObj.put(StringLookup.lookup("", ""), AppInfo2.getProcessName(AppInfo2.getAppContext()));
            logObj.put(StringLookup.lookup("", ""), android.os.Process.myPid());
        } catch (JSONException e) {
            if (Logger.isDebugEnabled()) {
                e.printStackTrace();
            }
            // On failure the caller gets a lookup prefix plus the exception text instead of JSON.
            return StringLookup.lookup("", "") + e.toString();
        }

        return logObj.toString();
    }
}
