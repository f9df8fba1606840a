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

    /** Seconds the ad's video runs. */
    public int getVideoDuration() {
        return json.optInt("videoDuration", 15);
    }

    /** Where, in ms, the video's end card starts. */
    public int getEndPosition() {
        return json.optInt("endPosition", 0);
    }
}
