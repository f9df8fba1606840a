// Stand-in for the download library's notification permission prompt: tells whether notifications are on, and tells
// the waiting callbacks the answer once.
package com.ss.android.socialbase.appdownloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionDialogManager {
    /** Told whether the user allowed notifications. */
    public interface Callback {
        void onResult(boolean granted);
    }

    private static final List<Callback> CALLBACKS = new ArrayList<>();

    private PermissionDialogManager() {
    }

    public static boolean areNotificationsEnabled2() {
        Context context = DownloadComponentManager.getAppContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    public static synchronized void notifyCallbacks(boolean granted) {
        for (Callback callback : CALLBACKS) {
            callback.onResult(granted);
        }
        CALLBACKS.clear();
    }
}
