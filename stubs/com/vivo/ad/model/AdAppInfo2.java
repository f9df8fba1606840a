// Stand-in for the vivo ad SDK's advertised app in full: download address, names and how long its file is kept.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdAppInfo2 extends AdAppInfo {
    private final JSONObject json;

    public AdAppInfo2(JSONObject json) {
        super(json);
        this.json = json == null ? new JSONObject() : json;
    }

    public String getDownloadUrl() {
        return json.optString("downloadUrl");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    /** Length in bytes the downloaded file is checked against. */
    public long getExpireTime() {
        return json.optLong("size", 0L);
    }
}
