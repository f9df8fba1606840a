// Stand-in for the vivo ad SDK's ad model: the fields of one ad object of the server's list.
package com.vivo.ad.model;

import org.json.JSONObject;

import java.util.ArrayList;

public class AdModel {
    private final JSONObject json;
    private final AdState adState = new AdState();

    public AdModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject toJson() {
        return json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    /** The button's word the server chose, or empty. */
    public String getButtonText() {
        return json.optString("buttonText");
    }

    /** The reasons a user may give for not wanting the ad: [{"id", "title", "desc", "subs": [...]}]. */
    public ArrayList<DislikeItem> getDislikeItems() {
        return DislikeItem.parseList(json.optJSONArray("dislikes"));
    }

    public AdState getAdState() {
        return adState;
    }

    /** What happened to this ad while it was shown. */
    public static class AdState {
        private volatile boolean disliked;

        public boolean isDisliked() {
            return disliked;
        }

        public void setDisliked(boolean disliked) {
            this.disliked = disliked;
        }
    }
}
