/*
 * Schedules delayed follow-up checks for ad downloads and, depending on what each check finds,
 * either re-posts a download progress notification or records a result code, then reports an
 * event. The schedule methods pick a delay, either a fixed 5 seconds or a per-download setting
 * that falls back to 5, and hand off to one of three post methods. Each post method requires a
 * per-download setting to equal 1, warms the notification icon cache and queues a task on
 * TaskExecutor. The task builds a JSON extra with a check-type code and download details, chooses
 * between showDownloadNotification and a result code, and sends the extra through AdEventSender.
 */
package com.ss.android.downloadlib.callback;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadReportJson;
import com.ss.android.socialbase.appdownloader.notification.DownloadProgressNotification;
import com.ss.android.socialbase.appdownloader.notification.NotificationBitmapCache;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class DownloadEventScheduler {
    private DownloadEventScheduler() {

    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance,
     * only when getInstance first touches it.
     */
    private static class InstanceHolder {
        private static DownloadEventScheduler INSTANCE = new DownloadEventScheduler();

    }

    public static DownloadEventScheduler getInstance() {
        return DownloadEventScheduler.InstanceHolder.INSTANCE;
    }

    /**
     * A null adDownloadInfo is ignored; the delay is read from this download's settings with 5 as
     * the fallback, so an absent setting behaves like scheduleDefaultWifiReserve.
     */
    public void scheduleWifiReserve(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        postWifiReserve(adDownloadInfo, DownloadSetting.obtain(adDownloadInfo.getPosition()).optInt(StringLookup.lookup("", ""), 5)); //从settings拿到延迟时间
    }

    /**
     * 给广告消耗安装完成的调度任务
     */
    public void scheduleInstallCheck(@NonNull AdDownloadInfo adDownloadInfo) {//给广告定时
        // Fixed delay of 5 seconds, which postInstallCheck turns into 5000 ms.
        postInstallCheck(adDownloadInfo, 5L);
    }

    /**
     * 给广告消耗安装完成的调度任务
     */
    public void scheduleInstallCheckBySetting(@NonNull AdDownloadInfo adDownloadInfo) {//给广告定时
        // The per-download setting replaces the fixed 5 seconds of scheduleInstallCheck, and 5 is
        // still used when the setting is absent.
        postInstallCheck(adDownloadInfo, DownloadSetting.obtain(adDownloadInfo.getPosition()).optInt(StringLookup.lookup("", ""), 5));//从settings拿到延迟时间
    }

    /**
     * 给广告消耗安装完成的调度任务
     */
    public void scheduleAppInstallCheck(@NonNull AdDownloadInfo adDownloadInfo) {//给广告定时
        // Fixed delay of 5 seconds for the package-based check in postAppInstallCheck.
        postAppInstallCheck(adDownloadInfo, 5L);
    }

    /**
     * 给广告消耗安装完成的调度任务
     */
    public void scheduleAppInstallCheckBySetting(@NonNull AdDownloadInfo adDownloadInfo) {//给广告定时
        postAppInstallCheck(adDownloadInfo, DownloadSetting.obtain(adDownloadInfo.getPosition()).optInt(StringLookup.lookup("", ""), 5));//从settings拿到延迟时间
    }

    /**
     * After delaySeconds seconds the task reports an event whose extra carries type code 1; a
     * notification is shown only when the download still exists, its real status is -2 and
     * isPauseReserveOnWifi is false, and every other case adds code 1001.
     */
    private void postWifiReserve(@NonNull final AdDownloadInfo adDownloadInfo, long delaySeconds) {
        final int downloadId = adDownloadInfo.getPosition();
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        // Unless this setting reads exactly 1, nothing is scheduled, no icon is cached and no
        // event is sent.
        if (downloadSetting.optInt(StringLookup.lookup("", "")) != 1) {
            return;
        }
        // The icon is requested now, before the delay, so the notification built when the task
        // runs can find it in the cache.
        cacheDownloadIcon(downloadId);
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {

                Downloader downloader = Downloader.getInstance(DownloadComponents.getContext());
                // The download is looked up again when the task runs because its state can change
                // during the delay, and fillDownloadInfo receives the result even when it is null.
                DownloadInfo downloadInfo = downloader.getDownloadInfo(downloadId);
                final JSONObject extra = new JSONObject();
                AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1);//1是WIFI预约
                DownloadReportJson.fillDownloadInfo(downloadInfo, extra);
                // A missing download, any real status other than -2, and a download that is paused
                // for Wi-Fi all end in code 1001.
                if (downloadInfo != null && -2 == downloadInfo.getRealStatus()) {
                    if (!downloadInfo.isPauseReserveOnWifi()) {
                        showDownloadNotification(downloadId, adDownloadInfo, extra);

                    } else {
                        AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1001);
                    }
                } else {
                    AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1001);
                }
                // Sent on every branch, after showDownloadNotification may already have added 1004
                // or 1005 to the same extra.
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }


    /**
     * Follows the same flow as postWifiReserve with type code 2, but the decision rests on
     * isAdModelInstalled rather than on the download status.
     */
    private void postInstallCheck(@NonNull final AdDownloadInfo adDownloadInfo, long delaySeconds) {
        final int downloadId = adDownloadInfo.getPosition();
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        if (downloadSetting.optInt(StringLookup.lookup("", "")) != 1) {
            return;
        }
        cacheDownloadIcon(downloadId);
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Downloader downloader = Downloader.getInstance(DownloadComponents.getContext());
                DownloadInfo downloadInfo = downloader.getDownloadInfo(downloadId);
                final JSONObject extra = new JSONObject();
                AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 2);//2是安装检查
                DownloadReportJson.fillDownloadInfo(downloadInfo, extra);
                // When the app is found installed, code 1002 is added and no notification is
                // shown; otherwise the notification is re-posted.
                if (AppUtils.isAdModelInstalled(adDownloadInfo)) {
                    AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1002);
                } else {
                    showDownloadNotification(downloadId, adDownloadInfo, extra);
                }
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    /**
     * Fixed 5-second counterpart of scheduleWifiReserve.
     */
    public void scheduleDefaultWifiReserve(AdDownloadInfo adDownloadInfo) {//给广告定时
        postWifiReserve(adDownloadInfo, 5L);

    }

    /**
     * Public, unlike the other two post methods, so callers can pass their own delay in seconds;
     * it uses type code 3 and decides with isInstalledOlderThanFile on the package name.
     */
    public void postAppInstallCheck(@NonNull final AdDownloadInfo adDownloadInfo, long delaySeconds) {
        final int downloadId = adDownloadInfo.getPosition();
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        if (downloadSetting.optInt(StringLookup.lookup("", "")) != 1) {
            return;
        }
        cacheDownloadIcon(downloadId);
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Downloader downloader = Downloader.getInstance(DownloadComponents.getContext());
                DownloadInfo downloadInfo = downloader.getDownloadInfo(downloadId);
                final JSONObject extra = new JSONObject();
                AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 3);//3是安装检查
                DownloadReportJson.fillDownloadInfo(downloadInfo, extra);
                // When this returns true, code 1003 is added and no notification is shown.
                if (AppUtils.isInstalledOlderThanFile(adDownloadInfo.getPackageName())) {
                    AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1003);
                } else {
                    showDownloadNotification(downloadId, adDownloadInfo, extra);
                }
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    /**
     * Writes its outcome into the caller's extra: 1004 when notifications are disabled and 1005
     * when the download record is gone. It sends an event of its own only when a notification is
     * actually posted, and that event goes out before the caller's final one.
     */
    private void showDownloadNotification(int downloadId, AdDownloadInfo adDownloadInfo, JSONObject extra) {
        if (!PermissionDialogManager.areNotificationsEnabled2()) {
            AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1004);
            return;
        }
        Downloader downloader = Downloader.getInstance(DownloadComponents.getContext());
        DownloadInfo downloadInfo = downloader.getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1005);
            return;
        }
        // Any existing item for this id is cancelled before the fresh item is added.
        if (DownloadNotificationManager.getInstance().getNotificationItem(downloadId) != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // The new item is seeded from the stored download, with byte counts for the progress and
        // the current status, then registered and drawn.
        AbsNotificationItem notificationItem = new DownloadProgressNotification(DownloadComponents.getContext(),
                downloadId, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
        notificationItem.setCurBytes(downloadInfo.getCurBytes());
        notificationItem.setTotalBytes(downloadInfo.getTotalBytes());
        notificationItem.refreshStatus(downloadInfo.getStatus(), null, false, false);
        DownloadNotificationManager.getInstance().addNotification(notificationItem);
        notificationItem.updateNotification(null, false);
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adDownloadInfo);
    }

    /**
     * Fetches the icon only when none is cached for this id, and does nothing for a download the
     * Downloader no longer knows.
     */
    public void cacheDownloadIcon(int downloadId) {
        if (NotificationBitmapCache.getInstance().getCachedIcon(downloadId) == null) {
            Downloader downloader = Downloader.getInstance(DownloadComponents.getContext());
            DownloadInfo downloadInfo = downloader.getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                NotificationBitmapCache.getInstance().cacheIcon(downloadId, downloadInfo.getIconUrl());
            }
        }
    }


}
