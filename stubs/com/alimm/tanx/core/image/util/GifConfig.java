// Stand-in for the Tanx ad SDK's gif request (vendor SDK not served): the view, and the gif's url or resource (-1).
package com.alimm.tanx.core.image.util;

import android.widget.ImageView;

public class GifConfig {
    private final ImageView gifView;
    private final String gifUrl;
    private final int gifRes;

    public GifConfig(ImageView gifView, String gifUrl, int gifRes) {
        this.gifView = gifView;
        this.gifUrl = gifUrl;
        this.gifRes = gifRes;
    }

    public ImageView getGifView() {
        return gifView;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getGifRes() {
        return gifRes;
    }
}
