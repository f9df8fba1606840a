// Stand-in for the MobAd SDK's image binder: loads an image through the loader and sets it on the view (an image
// view's picture, any other view's background), unless the view's owner is gone by then; a failed load is told to
// the template listener. Callers name it bind or bindImage.
package com.ixtavio.mobad.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.util.thread.ThreadUtil;

public class ImageBinder {

    public interface TouchChecker {
        boolean isDestroyed();
    }

    public static void bind(String url, String key, int width, int height, ImageLoader loader, final View view,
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
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            } else {
                                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                            }
                        }
                    }
                });
            }
        });
    }

    public static void bindImage(String url, String key, int width, int height, ImageLoader loader, View view,
            AdTemplate2.TemplateListener listener, TouchChecker checker) {
        bind(url, key, width, height, loader, view, listener, checker);
    }
}
