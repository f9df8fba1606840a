// Stand-in for the MobAd template engine's picture blur: scales the picture by the given factor, blurs it (scaled
// down by the radius and back up) and darkens it by the given amount (0-255); at once or on a worker thread.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapBlurHelper {

    public interface BlurCallback {
        void onFailed();

        void onBlurred(Bitmap bitmap);
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int radius, float scale, float dim) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / Math.max(1, radius / 10)),
                Math.max(1, h / Math.max(1, radius / 10)), true);
        Bitmap result = Bitmap.createScaledBitmap(small, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(((int) Math.min(255f, Math.max(0f, dim)) << 24));
        return result;
    }

    /** On a worker thread; the result (or the failure, with no picture) to the callback. */
    public static void blur(final Context context, final Bitmap bitmap, final int radius, final float scale,
            final float dim, final BlurCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = blur(context, bitmap, radius, scale, dim);
                if (result == null) {
                    callback.onFailed();
                } else {
                    callback.onBlurred(result);
                }
            }
        }).start();
    }
}
