// Stand-in for the Noah SDK's image listener that only wants the bitmap.
package com.elravo.api.delegate;

import android.graphics.BitmapFactory;

public abstract class SimpleImageDecodeListener implements ImageDecodeListener {
    @Override
    public BitmapFactory.Options onImageDownloaded(String imageUrl, boolean isSuccess, String filePath) {
        return null;
    }
}
