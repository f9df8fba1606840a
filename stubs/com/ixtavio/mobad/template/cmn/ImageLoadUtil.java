// Stand-in for the MobAd template engine's image load helper: loads the picture through the loader at the given
// size; the result code and picture go to the listener, and a loaded picture (code 0 or 1) to onBitmap on the main
// thread, unless the checker has called the load off.
package com.ixtavio.mobad.template.cmn;

import android.graphics.Bitmap;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;

public class ImageLoadUtil {

    public interface CancelChecker {
        boolean isCancelled();
    }

    public interface ImageLoadListener {
        void onResult(int code, Bitmap bitmap);

        void onBitmap(Bitmap bitmap);
    }

    public static void load(String url, String key, int width, int height, ImageLoader loader,
            final ImageLoadListener listener, final CancelChecker checker) {
        loader.load(url, key, width, height, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int code, final Bitmap bitmap) {
                if (checker != null && checker.isCancelled()) {
                    return;
                }
                listener.onResult(code, bitmap);
                if ((code == 0 || code == 1) && bitmap != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (checker == null || !checker.isCancelled()) {
                                listener.onBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }
}
