// Stand-in for the download library's cache of notification icons: holds the icons put in it.
package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationBitmapCache {
    private static final NotificationBitmapCache INSTANCE = new NotificationBitmapCache();
    private final Map<Integer, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public static NotificationBitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap(int id) {
        return bitmaps.get(id);
    }

    public Bitmap getCachedIcon(int id) {
        return getBitmap(id);
    }

    /** Fetches the task's icon over the engine's okhttp client and keeps it. */
    public void cacheIcon(final int id, final String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
                try (okhttp3.Response response = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
                        .getHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(response.body().byteStream());
                        if (bitmap != null) {
                            bitmaps.put(id, bitmap);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
