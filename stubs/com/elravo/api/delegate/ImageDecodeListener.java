// Stand-in for the Noah SDK's image listener: the image file came (or not), then the decoded bitmap.
package com.elravo.api.delegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface ImageDecodeListener {
    /** Returns the decode options for the downloaded file, or null for the defaults. */
    BitmapFactory.Options onImageDownloaded(String imageUrl, boolean isSuccess, String filePath);

    void onImageDecoded(String imageUrl, boolean isSuccess, Bitmap bitmap);
}
