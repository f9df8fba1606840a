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
}
