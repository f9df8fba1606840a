// Stand-in for the vivo ad SDK's cache load task: reads the url's bitmap from the resource cache and hands it on.
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.callback.ResultCallback;

public class LoadTask implements Runnable {
    private final String url;
    private final ResultCallback callback;

    public LoadTask(String url, int turnPageType, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        android.graphics.Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
        if (callback != null) {
            callback.onResult(url, bitmap);
        }
    }
}
