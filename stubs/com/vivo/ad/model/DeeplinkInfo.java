// Stand-in for the vivo ad SDK's deep link of an ad: the link into the advertised app and whether it is on.
package com.vivo.ad.model;

import org.json.JSONObject;

public class DeeplinkInfo {
    private final JSONObject json;

    public DeeplinkInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** 1 when the ad opens its app by the link. */
    public int getStatus() {
        return json.optInt("status");
    }

    public String getUrl() {
        return json.optString("url");
    }
}
