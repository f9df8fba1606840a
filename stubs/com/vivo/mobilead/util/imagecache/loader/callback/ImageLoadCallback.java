// Stand-in for the vivo ad SDK's image callback adapter: an image, whether it comes as a bitmap or as bytes and
// a file, reaches onSuccess with its bytes; a failure reaches onFailed.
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

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        onSuccess(url, out.toByteArray(), null);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
