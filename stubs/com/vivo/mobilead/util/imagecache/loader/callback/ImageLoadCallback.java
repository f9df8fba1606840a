// Stand-in for the vivo ad SDK's image callback adapter: an image, whether it comes as a bitmap or as bytes and
// a file, reaches onSuccess with its bytes (a file also onGifLoaded); a failure reaches onFailed.
package com.vivo.mobilead.util.imagecache.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.ByteArrayOutputStream;
import java.io.File;

public abstract class ImageLoadCallback implements LoadCallback {
    public void onSuccess(String url, byte[] data, File file) {
    }

    public void onFailed(VivoAdError error) {
    }

    /** A file image (such as a GIF) as its bytes and file. */
    public void onGifLoaded(String url, byte[] data, File file) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        onSuccess(url, out.toByteArray(), null);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
        onGifLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
