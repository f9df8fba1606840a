// Stand-in for the Noah SDK's image loader: fetches an image into the host's cache and decodes it on a worker
// thread; the listener hears back on the main thread.
package com.elravo.sdk.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.FileDownloader;
import com.elravo.sdk.util.ThreadUtils;

import java.io.File;

public final class SdkImgLoader {
    private static final SdkImgLoader INSTANCE = new SdkImgLoader();

    public static SdkImgLoader getInstance() {
        return INSTANCE;
    }

    /** The cache file of an image url. */
    public static String getLocalPathFromUri(String url) {
        if (url == null || AdContext.getApplicationContext() == null) {
            return null;
        }
        File dir = new File(AdContext.getApplicationContext().getCacheDir(), "noah_img");
        return new File(dir, Integer.toHexString(url.hashCode())).getAbsolutePath();
    }

    public Bitmap decodeLocalImage(String path, BitmapFactory.Options options) {
        return path == null ? null : BitmapFactory.decodeFile(path, options);
    }

    public void decodeNetImage(final String url, final ImageDecodeListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String path = fetch(url);
                final BitmapFactory.Options options = listener == null ? null : listener.onImageDownloaded(url, path != null, path);
                final Bitmap bitmap = decodeLocalImage(path, options);
                if (listener != null) {
                    ThreadUtils.post(2, new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageDecoded(url, bitmap != null, bitmap);
                        }
                    });
                }
            }
        });
    }

    public void downloadImage(final String url, final ImageDownloadListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String path = fetch(url);
                if (listener != null) {
                    ThreadUtils.post(2, new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageDownloaded(url, path != null, path);
                        }
                    });
                }
            }
        });
    }

    /** The image as a local file: a file url or path as it is, else downloaded once into the cache. */
    private static String fetch(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            String p = uri.getPath();
            return p != null && new File(p).exists() ? p : null;
        }
        String path = getLocalPathFromUri(url);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        return FileDownloader.fetch(url, path) ? path : null;
    }
}
