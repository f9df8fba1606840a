/*
 * Decodes an image file into a bitmap of a requested size in two passes. A bounds-only decode
 * reads the dimensions, computeSampleSize picks a power-of-two subsampling factor, the real decode
 * uses that factor, and scaleBitmap resizes the result to the exact width and height. Failures are
 * logged and yield null rather than an exception.
 */
package com.ixtavio.cmn.bitmap;

import app.strings.StringLookup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

public final class BitmapUtils {
    /**
     * Returns 1 when options is null or the image already fits. Otherwise it doubles the factor
     * while both halved dimensions divided by it stay above the request.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options != null) {
            try {
                // Raw height and width of image
                final int height = options.outHeight;
                final int width = options.outWidth;
                if (height > reqHeight || width > reqWidth) {
                    // Half of the height and width
                    final int halfHeight = height / 2;
                    final int halfWidth = width / 2;
                    // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                    // height and width larger than the requested height and width.
                    while ((halfHeight / inSampleSize) > reqHeight
                            && (halfWidth / inSampleSize) > reqWidth) {
                        // Example: a 4000x3000 image with a 500x400 request gives halves of 2000
                        // and 1500. Factors 1 and 2 pass the test; at 4 the height gives 375,
                        // which is not above 400, so 4 is returned.
                        inSampleSize *= 2;
                    }
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
        return inSampleSize;
    }


    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Bitmap scaledBitmap = null;
        if (bitmap != null) {
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // createScaledBitmap can return the source itself when no resize is needed, so the
                // input is recycled only when a new bitmap was made.
                if (bitmap != scaledBitmap) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }
        }
        return scaledBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int density) {
        return scaleBitmap(bitmap, width, height);
    }

    /**
     * Returns null for an empty path or an undecodable file.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (!StringUtils2.isEmpty(path)) {
                // First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this call allocates no pixels and only fills
                // outWidth and outHeight.
                BitmapFactory.decodeFile(path, options);
                // Calculate inSampleSize
                options.inSampleSize = computeSampleSize(options, width, height);
                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                // The subsampled decode is roughly the source size divided by inSampleSize.
                // scaleBitmap then stretches it to the exact width and height without keeping the
                // aspect ratio.
                bitmap = BitmapFactory.decodeFile(path, options);
                // Scale to the requested size
                bitmap = scaleBitmap(bitmap, width, height, options.inSampleSize);
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return bitmap;
    }
}
