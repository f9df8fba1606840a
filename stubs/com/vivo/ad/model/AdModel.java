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

    /** 1 an app download, 2 a web link, 3 a quick app, 4 an app to book ahead, 5 an app opened by link. */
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
    public AdAppInfo2 getAppInfo() {
        JSONObject app = json.optJSONObject("appInfo");
        return app == null ? null : new AdAppInfo2(app);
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

    public AdMaterialInfo getMaterialInfo() {
        return new AdMaterialInfo(json.optJSONObject("material"));
    }

    /** The ad's H5 page, or null for an ad without one. */
    public WebInfo getWebInfo() {
        JSONObject web = json.optJSONObject("webInfo");
        return web == null ? null : new WebInfo(web);
    }

    public AdSettings getConfig() {
        return new AdSettings(json.optJSONObject("config"));
    }

    /** How the ad's page handles links. */
    public WebConfig getWebConfig() {
        return new WebConfig(isAutoDownload());
    }

    public boolean isShowAppScore() {
        return json.optBoolean("showAppScore", false);
    }

    public java.util.List<DislikeItem> getFeedbackList() {
        return getDislikeItems();
    }

    public String getAdLogoUrl() {
        return json.optString("adLogoUrl");
    }

    public String getSourceText() {
        return json.optString("sourceText");
    }

    public String getTagText() {
        return json.optString("tagText");
    }

    /** The ad's second text block, or null. */
    public TextInfo getSecondaryInfo() {
        JSONObject info = json.optJSONObject("secondaryInfo");
        return info == null ? null : new TextInfo(info);
    }

    /** The ad's first text block, or null. */
    public TextInfo getBaseInfo() {
        JSONObject info = json.optJSONObject("baseInfo");
        return info == null ? null : new TextInfo(info);
    }

    /** The ad's extra settings, or null. */
    public ExtraInfo getExtraInfo() {
        JSONObject info = json.optJSONObject("extraInfo");
        return info == null ? null : new ExtraInfo(info);
    }

    /** The app key the ad's reports carry. */
    public String getAk() {
        return json.optString("ak");
    }

    public String getH5Url() {
        return json.optString("h5Url");
    }

    public String getLandingUrl() {
        return json.optString("landingUrl");
    }

    public DeeplinkInfo getDeeplink() {
        JSONObject deeplink = json.optJSONObject("deeplink");
        return deeplink == null ? null : new DeeplinkInfo(deeplink);
    }

    /** The ad's interactive page, or null. */
    public AdInteractInfo getInteractInfo() {
        JSONObject info = json.optJSONObject("interactInfo");
        return info == null ? null : new AdInteractInfo(info);
    }

    public String getAdId() {
        return json.optString("adId");
    }

    public String getPositionId() {
        return json.optString("positionId");
    }

    public String getRequestId() {
        return json.optString("requestId");
    }

    public String getToken() {
        return json.optString("token");
    }

    public String getAppName() {
        AdAppInfo2 app = getAppInfo();
        return app == null ? "" : app.getAppName();
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    /** The server's ad type. */
    public int getAdType() {
        return json.optInt("adType");
    }

    /** The end card's background picture, or empty. */
    public String getBackgroundUrl() {
        return json.optString("backgroundUrl");
    }

    /** The ad's video, or null. */
    public AdVideo getVideo() {
        JSONObject video = json.optJSONObject("video");
        return video == null ? null : new AdVideo(video);
    }

    /** Whether the ad's pictures are fetched when shown rather than cached with the ad. */
    public boolean needDownloadImage() {
        return json.optBoolean("needDownloadImage", false);
    }

    /** Whether a click goes straight to the landing page. */
    public boolean isDirectLanding() {
        return json.optBoolean("directLanding", false);
    }

    public void setShowTime(long time) {
        adState.showTime = time;
    }

    public void setExposeTime(long time) {
        adState.exposeTime = time;
    }

    /** The user clicked the ad: later reports say so. */
    public void markClicked() {
        adState.clicked = true;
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

    public static class WebInfo {
        private final JSONObject json;

        WebInfo(JSONObject json) {
            this.json = json;
        }

        public String getUrl() {
            return json.optString("url");
        }

        /** The ad data the page asks for, as JSON text. */
        public String getDataJson() {
            JSONObject data = json.optJSONObject("data");
            return data == null ? "{}" : data.toString();
        }
    }

    public static class AdSettings extends AdMaterial {
        private final JSONObject json;

        AdSettings(JSONObject json) {
            super(json);
            this.json = json == null ? new JSONObject() : json;
        }

        public boolean isCookieAccess() {
            return json.optBoolean("cookieAccess", false);
        }

        /** Which bridge the ad's page talks to: 1 the SDK's. */
        public int getBridgeType() {
            return json.optInt("bridgeType", 1);
        }

        /** The page function that takes the ad's settings, or empty. */
        public String getJsConfig() {
            return json.optString("jsConfig");
        }

        public String getJsParams() {
            return json.optString("jsParams");
        }
    }

    public static class ExtraInfo {
        private final JSONObject json;

        ExtraInfo(JSONObject json) {
            this.json = json;
        }

        /** Whether a slide over the picture counts as a click. */
        public boolean isDistanceEnabled() {
            return json.optBoolean("distanceEnabled", false);
        }

        public DistanceConfig getDistanceConfig() {
            return json.has("distance") ? new DistanceConfig(json.optInt("distance")) : null;
        }
    }

    public static class WebConfig {
        private final boolean autoDownload;

        public WebConfig(boolean autoDownload) {
            this.autoDownload = autoDownload;
        }

        public boolean isAutoDownload() {
            return autoDownload;
        }
    }

    public static class TextInfo {
        private final JSONObject json;

        TextInfo(JSONObject json) {
            this.json = json;
        }

        public String getDescription() {
            return json.optString("description");
        }
    }

    /** What happened to this ad while it was shown. */
    public static class AdState {
        private volatile boolean disliked;
        private volatile boolean clicked;
        private volatile long showTime;
        private volatile long exposeTime;

        public boolean isDisliked() {
            return disliked;
        }

        public void setDisliked(boolean disliked) {
            this.disliked = disliked;
        }
    }
}
