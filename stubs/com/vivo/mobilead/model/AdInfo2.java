// Stand-in for the vivo ad SDK's single-ad model: the fields of the server's "data" object.
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdInfo2 {
    private final JSONObject json;

    public AdInfo2(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getString(String key) {
        return json.optString(key, "");
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public JSONObject toJson() {
        return json;
    }
}
