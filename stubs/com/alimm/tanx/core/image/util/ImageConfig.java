// Stand-in for the Tanx ad SDK's image request (vendor SDK not served): the url and the callbacks of a load.
package com.alimm.tanx.core.image.util;

import android.graphics.Bitmap;

public class ImageConfig {
    private final String url;

    public ImageConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public interface ImageBitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String reason);
    }

    public interface GifCallback {
        void onSuccess();

        void onFailure(String reason);
    }
}
