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
}
