// Stand-in for the vivo ad SDK's image callbacks: a picture arrives as a bitmap, a file image (GIF) as bytes and file.
package com.vivo.mobilead.util.imagecache.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imagecache.loader.callback.LoadCallback;

import java.io.File;

public final class ImageCallbacks {
    private ImageCallbacks() {
    }

    public abstract static class ImageLoadCallback implements LoadCallback {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        public void onGifLoaded(String url, byte[] data, File file) {
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            onGifLoaded(url, bytes, file);
        }

        @Override
        public void onError(VivoAdError error) {
        }
    }
}
