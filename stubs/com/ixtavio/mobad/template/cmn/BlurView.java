// Stand-in for the MobAd template engine's blurred backdrop: shows a picture blurred (scaled down by the radius and
// back up), filling the view. size / imageSize / radiusDp are the side in dp of the picture its callers load for it.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class BlurView extends ImageView {
    public int size = 64;
    public int imageSize = size;
    public int radiusDp = size;

    public BlurView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public static BlurView create(Context context, int style) {
        return new BlurView(context);
    }

    public void setBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return;
        }
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, radius));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, radius));
        setImageBitmap(Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(bitmap, w, h, true),
                bitmap.getWidth(), bitmap.getHeight(), true));
    }

    public void applyBlur(Bitmap bitmap, int radius) {
        setBitmap(bitmap, radius);
    }
}
