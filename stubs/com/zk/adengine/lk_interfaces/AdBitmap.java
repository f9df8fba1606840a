// Stand-in for the lock-screen engine's bitmap handle: the bitmap once loaded (null before), and its size.
package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

public class AdBitmap {
    private volatile Bitmap bitmap;

    public AdBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        Bitmap b = bitmap;
        return b == null ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = bitmap;
        return b == null ? 0 : b.getHeight();
    }
}
