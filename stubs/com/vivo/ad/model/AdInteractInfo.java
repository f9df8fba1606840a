// Stand-in for the vivo ad SDK's interactive widget of an ad (close mark, button picture): its size and image.
package com.vivo.ad.model;

import android.content.Context;

import org.json.JSONObject;

public class AdInteractInfo {
    private final JSONObject json;

    public AdInteractInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled", false);
    }

    /** Width in px: the widget's dp width, else the default. */
    public int getWidth(Context context, float defaultDp) {
        return px(context, (float) json.optDouble("width", defaultDp));
    }

    public int getHeight(Context context, float defaultDp) {
        return px(context, (float) json.optDouble("height", defaultDp));
    }

    /** The interactive page's address. */
    public String getUrl() {
        return json.optString("url");
    }

    public String getImageUrl() {
        return json.optString("imageUrl");
    }

    private static int px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
