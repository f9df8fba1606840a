// Stand-in for the MobAd SDK's image loader interface (the SDK's download ResourceManager and ImageCache implement it).
// Its implementors and callers name each load in several ways; each name hands on to the next, and every
// implementor writes one of them. Result codes: 0 and 1 carry a bitmap, 2 is a failure.
package com.ixtavio.mobad.image;

import android.graphics.Bitmap;

public interface ImageLoader {

    interface ImageCallback {
        default void onResult(int code, Bitmap bitmap) {
            onImageLoaded(code, bitmap);
        }

        default void onImageLoaded(int code, Bitmap bitmap) {
            onImageResult(code, bitmap);
        }

        default void onImageResult(int code, Bitmap bitmap) {
        }
    }

    interface Callback extends ImageCallback {
        void onLoaded(int code, Bitmap bitmap);

        @Override
        default void onResult(int code, Bitmap bitmap) {
            onLoaded(code, bitmap);
        }
    }

    void loadFile(String url, String key, ImageCallback callback);

    default void loadFile(String url, String key, int width, int height, ImageCallback callback) {
        loadPartial(url, key, width, height, callback);
    }

    default void loadPartial(String url, String key, int width, int height, ImageCallback callback) {
        loadFile(url, key, width, height, callback);
    }

    default void load(String url, String key, ImageCallback callback) {
        loadFile(url, key, callback);
    }

    default void load(String url, String key, int width, int height, ImageCallback callback) {
        loadFile(url, key, width, height, callback);
    }

    default void loadImage(String url, String key, int width, int height, ImageCallback callback) {
        loadFile(url, key, width, height, callback);
    }
}
