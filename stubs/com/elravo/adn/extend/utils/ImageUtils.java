// Stand-in for the Noah SDK's local image cache (vendor SDK not served): one file per url under the app's cache;
// loadImage fetches a url into it on a worker thread and tells the callback on the main thread.
package com.elravo.adn.extend.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.FileDownloader;
import com.elravo.sdk.util.ThreadUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageUtils {

    private static final String DIR = "noah_extend_images";

    public interface ImageCallback {
        void onImageResult(boolean isSuccess, String imageUrl, String errorMsg);
    }

    private ImageUtils() {
    }

    /** Where the image of {@code url} is kept. */
    public static String getLocalPath(Context context, String url) {
        File dir = new File(context.getCacheDir(), DIR);
        return new File(dir, key(url)).getPath();
    }

    /** The kept image of {@code url}, or null when it isn't there. */
    public static Bitmap decodeLocalBitmapFromContext(Context context, String url) {
        File file = new File(getLocalPath(context, url));
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void loadImage(final String url, final ImageCallback callback) {
        final Context context = AdContext.getApplicationContext();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String path = context == null ? null : getLocalPath(context, url);
                final boolean ok = path != null && (new File(path).exists() || FileDownloader.fetch(url, path));
                if (callback != null) {
                    ThreadUtils.post(2, new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageResult(ok, url, ok ? null : "download failed");
                        }
                    });
                }
            }
        });
    }

    private static String key(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(String.valueOf(url).hashCode());
        }
    }
}
