// Stand-in for the SDK's material downloader: fetches a URL on a background thread into the material store (a
// file already there is not fetched again) and hands the callback the local path when it has the file.
package com.ixtavio.cmn.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {
    public interface Callback {
        void onDownloaded(String path);
    }

    public static void download(final Context context, final String url, final Callback callback) {
        final String path = ExternalStorage.getLocalPath(context, url);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new Thread(() -> {
            File file = new File(path);
            if (!file.isFile()) {
                File tmp = new File(path + ".tmp");
                HttpURLConnection connection = null;
                try {
                    file.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream();
                         FileOutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        return;
                    }
                } catch (Exception e) {
                    tmp.delete();
                    return;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (callback != null) {
                callback.onDownloaded(path);
            }
        }).start();
    }
}
