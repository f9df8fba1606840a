// Stand-in for the MobAd SDK's image binder: loads an image through the loader and sets it on the view, unless the
// view's owner is gone by then; a failed load is told to the template listener.
package com.ixtavio.mobad.ui.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.util.thread.ThreadUtil;

public class ImageBinder {

    public interface TouchChecker {
        boolean isDestroyed();
    }

    public static void bind(String url, String key, int width, int height, ImageLoader loader, final ImageView view,
            final AdTemplate2.TemplateListener listener, final TouchChecker checker) {
        loader.load(url, key, width, height, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(final int code, final Bitmap bitmap) {
                if ((code != 0 && code != 1) || bitmap == null) {
                    if (listener != null) {
                        listener.onImageLoadResult(code);
                    }
                    return;
                }
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checker == null || !checker.isDestroyed()) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
