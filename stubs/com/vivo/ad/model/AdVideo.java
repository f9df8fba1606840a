// Stand-in for the vivo ad SDK's ad video: its file, cover picture and size.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdVideo {
    private final JSONObject json;

    public AdVideo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public String getCoverUrl() {
        return json.optString("coverUrl");
    }

    /** Size of the video file in bytes. */
    public long getVideoSize() {
        return json.optLong("size", 0L);
    }
}
