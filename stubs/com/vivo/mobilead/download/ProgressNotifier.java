// Stand-in for the vivo ad SDK's download notification: one notification with the download's progress.
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.ic.dm.DownloadManager;

public final class ProgressNotifier {
    private static final ProgressNotifier INSTANCE = new ProgressNotifier();
    private static final String CHANNEL = "vivo_ad_download";
    private static final int ID = 0x7d01;

    public static ProgressNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager() {
        Context context = DownloadManager.getInstance().getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void update(long progress, String title, String packageName) {
        NotificationManager nm = manager();
        if (nm == null) {
            return;
        }
        Context context = DownloadManager.getInstance().getContext();
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
                .setProgress(100, (int) progress, false).setOngoing(progress < 100);
        nm.notify(ID, b.build());
    }

    public void cancel() {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(ID);
        }
    }
}
