// Stand-in for the vivo ad SDK's advertised app in full: download address, names and how long its file is kept.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdAppInfo2 extends AdAppInfo {
    private final JSONObject json;

    public AdAppInfo2(JSONObject json) {
        super(json);
        this.json = json == null ? new JSONObject() : json;
    }

    public String getDownloadUrl() {
        return json.optString("downloadUrl");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    /** Length in bytes the downloaded file is checked against. */
    public long getExpireTime() {
        return json.optLong("size", 0L);
    }

    public String getDeveloper() {
        return json.optString("developer");
    }

    /** The download count as the server words it, or empty. */
    public String getDownloadText() {
        return json.optString("downloadText");
    }

    public String getVersionName() {
        return json.optString("versionName");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public float getScore() {
        return (float) json.optDouble("score", 0);
    }

    /** Size of the app in KB. */
    public long getSize() {
        return json.optLong("sizeKb", 0L);
    }

    public long getDownloadCount() {
        return json.optLong("downloadCount", 0L);
    }

    /** The line under the app's name, or empty. */
    public String getSubtitle() {
        return json.optString("subtitle");
    }

    public String getSummary() {
        return json.optString("summary");
    }

    /** The app's one-line introduction, or empty. */
    public String getIntro() {
        return json.optString("intro");
    }

    /** How the end card blurs the video's cover: 0 not at all. */
    public int getBlurType() {
        return json.optInt("blurType", 0);
    }

    /** 1 when the app downloads from its landing page rather than straight away. */
    public int getDownloadMode() {
        return json.optInt("downloadMode", 0);
    }
}
