// Stand-in for the MobAd template engine's picture blur: scales the picture by the given factor, blurs it (scaled
// down by the radius and back up) and darkens it by the given amount (0-255).
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapBlurHelper {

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
}
