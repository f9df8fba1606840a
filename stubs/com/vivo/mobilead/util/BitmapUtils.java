// Stand-in for the vivo ad SDK's bitmap helper: scaling, and a box blur run off the main thread.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Blurs a copy shrunk by the factor with the given radius (px) and hands it to the callback. */
    public static void blur(final Bitmap source, final float factor, final int radius, final BlurCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int w = Math.max(1, (int) (source.getWidth() / Math.max(1f, factor)));
                    int h = Math.max(1, (int) (source.getHeight() / Math.max(1f, factor)));
                    Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
                    int[] px = new int[w * h];
                    small.getPixels(px, 0, w, 0, 0, w, h);
                    int r = Math.max(1, Math.min(radius, 25));
                    int[] out = new int[px.length];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int a = 0, rr = 0, g = 0, b = 0, n = 0;
                            for (int dx = -r; dx <= r; dx += Math.max(1, r / 4)) {
                                int xx = Math.min(w - 1, Math.max(0, x + dx));
                                int c = px[y * w + xx];
                                a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                            }
                            out[y * w + x] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
                        }
                    }
                    Bitmap result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
                    callback.onSuccess(result);
                } catch (Throwable t) {
                    callback.onFailure();
                }
            }
        }).start();
    }
}
