// Stand-in for the MobAd template engine's bitmap callback; its users name the one callback in two ways.
package com.ixtavio.mobad.template;

import android.graphics.Bitmap;

public interface BitmapCallback {
    default void onBitmap(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    default void onBitmapLoaded(Bitmap bitmap) {
    }
}
