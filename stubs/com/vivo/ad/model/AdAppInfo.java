// Stand-in for the vivo ad SDK's advertised app: its package and name.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdAppInfo {
    private final JSONObject json;

    public AdAppInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject toJson() {
        return json;
    }

    public String getPackageName() {
        return json.optString("packageName");
    }
}
