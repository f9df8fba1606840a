// Stand-in for the vivo ad SDK's popup button setting: the seconds it counts down.
package com.vivo.ad.model;

import org.json.JSONObject;

public class PopupButton {
    private final JSONObject json;

    public PopupButton(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getCountdown() {
        return json.optInt("countdown", 0);
    }
}
