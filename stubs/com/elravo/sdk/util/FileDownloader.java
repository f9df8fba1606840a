// Stand-in for the Noah SDK's file downloader: fetches a url into a file on a worker thread.
package com.elravo.sdk.util;

import com.elravo.common.Image;
import com.elravo.sdk.common.glide.SdkImgLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

public final class FileDownloader {
    private FileDownloader() {
    }

    public interface DownloadListener {
        void onLoadSuccess();

        void onLoadError();
    }

    public static void download(final String url, final String path, final DownloadCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = fetch(url, path);
                if (callback != null) {
                    callback.onDownloadResult(ok);
                }
            }
        });
    }

    /** Fetches the images into the image cache ahead of their use. */
    public static void downloadImages(final List<Image> images, final DownloadListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                if (images != null) {
                    for (Image image : images) {
                        String url = image == null ? null : image.getUrl();
                        String path = SdkImgLoader.getLocalPathFromUri(url);
                        ok &= path != null && (new File(path).exists() || fetch(url, path));
                    }
                }
                if (listener != null) {
                    if (ok) {
                        listener.onLoadSuccess();
                    } else {
                        listener.onLoadError();
                    }
                }
            }
        });
    }

    public static boolean fetch(String url, String path) {
        if (url == null || path == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
