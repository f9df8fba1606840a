/*
 * Gathers a package name, version name, channel and extra info through setters and turns them into
 * a JSON object for reporting.
 */
package com.vivo.mobilead.database;

import app.strings.StringLookup;

import com.vivo.mobilead.util.Logger2;

import org.json.JSONObject;

public class ReportPayload {
    private String packageName;
    /**
     * Channel and extra info default to empty strings, while package name and version name stay
     * null until they are set.
     */
    private String channel = "";
    private String versionName;
    private String extraInfo = "";

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public JSONObject toJson() {
        try {
            // org.json removes a key whose value is null, so an unset package name or version name
            // is left out of the object.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode("", ""), packageName);
            jsonObject.put(StringLookup.decode("", ""), versionName);
            jsonObject.put(StringLookup.decode("", ""), channel);
            jsonObject.put(StringLookup.decode("", ""), extraInfo);
            return jsonObject;
        } catch (Exception e) {
            String message = StringLookup.decode("", "") + e;
            Logger2.error(StringLookup.decode("", ""), message);
        }
        return null;
    }
}
