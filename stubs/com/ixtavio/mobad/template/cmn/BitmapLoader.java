// Stand-in for the MobAd template engine's bitmap loading helper: loads an image through the given loader and hands
// the listener the result code (when not 0) and the bitmap (results 0 and 1 carry one); a load the checker calls
// off is dropped. Its callers name the listener and its calls in two ways each.
package com.ixtavio.mobad.template.cmn;

import android.graphics.Bitmap;

import com.ixtavio.mobad.image.ImageLoader;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    public interface CancelChecker {
        default boolean isCanceled() {
            return isCancelled();
        }

        default boolean isCancelled() {
            return isCanceled();
        }
    }

    public interface ImageLoadListener {
        default void onResult(int code) {
            onFailed(code);
        }

        default void onFailed(int code) {
        }

        default void onLoaded(Bitmap bitmap) {
        }
    }

    public interface LoadCallback extends ImageLoadListener {
    }

    public static void load(String url, String key, ImageLoader imageLoader, final ImageLoadListener listener,
                            final CancelChecker checker) {
        imageLoader.load(url, key, relay(listener, checker));
    }

    /** The same load at the given size. */
    public static void load(String url, String key, int width, int height, ImageLoader imageLoader,
                            ImageLoadListener listener, CancelChecker checker) {
        imageLoader.load(url, key, width, height, relay(listener, checker));
    }

    private static ImageLoader.ImageCallback relay(final ImageLoadListener listener, final CancelChecker checker) {
        return new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int code, Bitmap bitmap) {
                if (listener == null || (checker != null && checker.isCanceled())) {
                    return;
                }
                if (code != 0) {
                    listener.onResult(code);
                }
                if ((code == 0 || code == 1) && bitmap != null) {
                    listener.onLoaded(bitmap);
                }
            }
        };
    }
}
