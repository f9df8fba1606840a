// Stand-in for the vivo ad SDK's ad model: the fields of one ad object of the server's list.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdModel {
    private final JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject toJson() {
        return json;
    }
}
