// Stand-in for the vivo ad SDK's bitmap callback adapter: an image reaches onSuccess as a bitmap; a failure onFail.
package com.vivo.mobilead.util.imagecache.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imagecache.loader.callback.LoadCallback;

import java.io.File;

public abstract class ImageLoadCallback implements LoadCallback {
    public void onSuccess(String url, Bitmap bitmap) {
    }

    public void onFail(VivoAdError error) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            onSuccess(url, bitmap);
        } else {
            onFail(new VivoAdError("image not decoded", 40214));
        }
    }

    @Override
    public void onError(VivoAdError error) {
        onFail(error);
    }
}
