// Stand-in for the vivo ad SDK's image loader step: hands a cached image (bitmap, or ad bytes/file) to the caller.
package com.vivo.mobilead.util.imagecache;

import android.graphics.Bitmap;

import java.io.File;

class ResultRunnable implements Runnable {
    private final ImageLoadRunnable load;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    ResultRunnable(ImageLoadRunnable load, byte[] bytes, File file, Bitmap bitmap) {
        this.load = load;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (load.callback == null) {
            return;
        }
        if (bitmap != null) {
            load.callback.onBitmapLoaded(load.url, bitmap);
        } else {
            load.callback.onFileLoaded(load.url, bytes, file);
        }
    }
}
