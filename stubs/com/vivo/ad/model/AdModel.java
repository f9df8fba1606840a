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

    /** 1 an app download, 2 a web link, 3 a quick app, 4 an app to book ahead. */
    public int getAdStyle() {
        return json.optInt("adStyle", 1);
    }

    public boolean isLinkAd() {
        return getAdStyle() == 2;
    }

    public boolean isQuickAppAd() {
        return getAdStyle() == 3;
    }

    public boolean isAppointmentAd() {
        return getAdStyle() == 4;
    }

    public boolean isAutoDownload() {
        return json.optBoolean("autoDownload", false);
    }

    /** The advertised app, or null for an ad without one. */
    public AdAppInfo getAppInfo() {
        JSONObject app = json.optJSONObject("appInfo");
        return app == null ? null : new AdAppInfo(app);
    }

    public AdMaterial getMaterial() {
        JSONObject material = json.optJSONObject("material");
        return material == null ? null : new AdMaterial(material);
    }

    /** The other network's slot this ad stands for, or null. */
    public ExpressInfo getExpressInfo() {
        JSONObject info = json.optJSONObject("expressInfo");
        return info == null ? null : new ExpressInfo(info.optString("positionId"));
    }

    public AdState getAdState() {
        return adState;
    }

    public static class ExpressInfo {
        private final String positionId;

        public ExpressInfo(String positionId) {
            this.positionId = positionId;
        }

        public String getPositionId() {
            return positionId;
        }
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
