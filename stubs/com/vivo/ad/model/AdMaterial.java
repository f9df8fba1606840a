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

    /** The server's material kind; 20 an app card with its icon. */
    public int getMaterialType() {
        return json.optInt("materialType");
    }

    /** The file kind: "video", "gif", "bigImage" or a plain picture. */
    public boolean isVideoMaterial() {
        return "video".equals(json.optString("format"));
    }

    public boolean isGifMaterial() {
        return "gif".equals(json.optString("format"));
    }

    public boolean isBigImageMaterial() {
        return "bigImage".equals(json.optString("format"));
    }

    /** The layout the server chose; 6 has no button. */
    public int getLayoutType() {
        return json.optInt("layoutType");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public boolean isGifIcon() {
        return getIconUrl().toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }

    /** The icon from the SDK's cache, or null when it is not there yet. */
    public android.graphics.Bitmap getIconBitmap() {
        return com.vivo.mobilead.cache2.ResourceCache.getInstance().getBitmap(getIconUrl());
    }

    /** The picture from the SDK's cache, or null when it is not there yet. */
    public android.graphics.Bitmap getBitmap() {
        return com.vivo.mobilead.cache2.ResourceCache.getInstance().getBitmap(json.optString("imageUrl"));
    }

    /** Seconds the ad's video runs. */
    public int getVideoDuration() {
        return json.optInt("videoDuration", 15);
    }

    /** Where, in ms, the video's end card starts. */
    public int getEndPosition() {
        return json.optInt("endPosition", 0);
    }

    // The reward video page's settings.

    /** Ms after the start the exposure is reported; 0 at once. */
    public long getExposureDelay() {
        return json.optLong("exposureDelay", 0L);
    }

    /** 1 when leaving early asks through a popup with the ad's picture. */
    public int getPopupType() {
        return json.optInt("popupType", 0);
    }

    public int getPopupStyle() {
        return json.optInt("popupStyle", 0);
    }

    public String getPopupImage() {
        return json.optString("popupImage");
    }

    public java.util.List<PopupButton> getPopupButtons() {
        java.util.List<PopupButton> buttons = new java.util.ArrayList<>();
        org.json.JSONArray array = json.optJSONArray("popupButtons");
        for (int i = 0; array != null && i < array.length(); i++) {
            buttons.add(new PopupButton(array.optJSONObject(i)));
        }
        return buttons;
    }

    public boolean isMute() {
        return json.optBoolean("mute", false);
    }

    public int getFlags() {
        return json.optInt("flags", 0);
    }

    /** Percent of the video after which the remaining views are shown. */
    public int getEndCardPercent() {
        return json.optInt("endCardPercent", 80);
    }

    /** Every how many progress ticks the player is checked for a stall. */
    public int getCheckInterval() {
        return json.optInt("checkInterval", 5);
    }

    public int getSkipTime() {
        return json.optInt("skipTime", 0);
    }

    /** Seconds of video the reward needs. */
    public int getRewardSeconds() {
        return json.optInt("rewardSeconds", 30);
    }

    /** Seconds before the end card's close button shows. */
    public long getEndCardDelay() {
        return json.optLong("endCardDelay", 0L);
    }

    public boolean isProgressShown() {
        return json.optBoolean("progressShown", true);
    }

    /** When the ad counts as shown: 0 at the video's start, 1 on its first progress, 2 and 3 on the page. */
    public int getShowMode() {
        return json.optInt("showMode", 0);
    }
}
