/*
 * Rounds the bitmap stored on the BlurCallback itself, not a separately passed one, to a 16dp
 * corner radius via the callback's owner view. It then sets the result as that owner's background
 * drawable.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurFallbackTask extends SafeRunnable {
    final BlurCallback callback;

    BlurFallbackTask(BlurCallback callback) {
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = callback.owner.roundCorners(callback.bitmap, DensityUtils.dp2px(callback.context, 16.0f));
        Drawable drawable = new BitmapDrawable(bitmap);
        callback.owner.setBackground(drawable);
    }
}
