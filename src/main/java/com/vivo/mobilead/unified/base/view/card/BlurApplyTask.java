/*
 * Rounds the bitmap passed at construction to a 16dp corner radius, using the owner view held by
 * the BlurCallback. It then installs the result as that owner's background drawable.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurApplyTask extends SafeRunnable {
    final BlurCallback callback;

    BlurApplyTask(BlurCallback callback, Bitmap source) {
        this.callback = callback;
        this.source = source;
    }

    final Bitmap source;

    @Override
    public void safelyRun() {
        Bitmap bitmap = callback.owner.roundCorners(source, DensityUtils.dp2px(callback.context, 16.0f));
        Drawable drawable = new BitmapDrawable(bitmap);
        callback.owner.setBackground(drawable);
    }
}
