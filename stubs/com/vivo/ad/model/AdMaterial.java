// Stand-in for the vivo ad SDK's ad material: the label it shows and whether its page may keep cookies.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterial {
    private final JSONObject json;

    public AdMaterial(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getLabelText() {
        return json.optString("labelText");
    }

    public boolean allowCookieAccess() {
        return json.optBoolean("cookieAccess", false);
    }
}
