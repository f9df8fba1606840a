// Stand-in for the download engine's notification item: one task's notification state, posted through the system.
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsNotificationItem {
    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private final long firstShowTime = System.currentTimeMillis();
    protected Notification notification;

    public AbsNotificationItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /** Builds and posts the notification for the current state. */
    public abstract void updateNotification(BaseException error, boolean indeterminate);

    public void updateNotificationItem(DownloadInfo info) {
        title = info.getTitle();
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
    }

    public void refreshStatus(int status, BaseException error, boolean indeterminate, boolean force) {
        this.status = status;
        updateNotification(error, indeterminate);
    }

    /** Notes that the user asked to install from the notification. */
    public void recordClickInstall() {
    }

    protected void notify(Notification notification) {
        Context context = DownloadComponentManager.getAppContext();
        if (context != null && notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }
}
