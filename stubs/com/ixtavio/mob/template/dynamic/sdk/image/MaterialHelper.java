// Stand-in for the template SDK's image blur: a box blur of the given radius over the image scaled down by
// the sampling factor, drawn with the given alpha.
package com.ixtavio.mob.template.dynamic.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class MaterialHelper {
    interface ActionBase {
        void onResult(Bitmap blurred);

        void onFailure();
    }

    static void blur(Context context, Bitmap bitmap, int radius, int sampling, int alpha, ActionBase action) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            action.onFailure();
            return;
        }
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, sampling));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, sampling));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, w, h, Math.min(radius, Math.max(w, h)), true);
        boxBlur(pixels, w, h, Math.min(radius, Math.max(w, h)), false);
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(blurred, 0, 0, paint);
        action.onResult(out);
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - r);
                int to = Math.min(len - 1, i + r);
                long a = 0, red = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                px[horizontal ? l * w + i : i * w + l] =
                        (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
