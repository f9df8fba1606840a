/*
 * Handles downloads that are resumed at launch: each item is examined by its real status and is
 * either restarted, queued until Wi-Fi, or shown as a notification with its attempt counters
 * updated. onLaunchResume moves the work off the main thread. The list handler informs the status
 * listener and dispatches each item with one shared Wi-Fi reading, and the per-item handler
 * decides by status. Ids queued for Wi-Fi live in the list a, which a one-shot connectivity
 * receiver drains once Wi-Fi appears before unregistering itself and resetting b_3 to null so a
 * later batch can register another.
 */
package com.ss.android.socialbase.appdownloader.d;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.socialbase.appdownloader.c.g;
import com.ss.android.socialbase.appdownloader.c_2;
import com.ss.android.socialbase.appdownloader.d_2;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IDownloadLaunchHandler;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class b implements IDownloadLaunchHandler {
    /**
     * Ids of downloads waiting for Wi-Fi. The list is created lazily, kept free of duplicates by a
     * contains check, and emptied by the receiver before it re-dispatches them.
     */
    private List<Integer> a;
    /**
     * Receiver currently registered for the queued ids, or null. The null check before creating
     * one stops this handler from registering a second while one is pending.
     */
    private BroadcastReceiver b_3;

    @Override
    public List<String> getResumeMimeTypes() {
        return c_2.c();
    }

    @Override
    public void onLaunchResume(final List<DownloadInfo> list, final int resumeType) {
        // On the main thread the work is posted to the CPU executor, and any exception is printed
        // instead of propagating. On any other thread it runs inline on the caller's thread.
        if (DownloadUtils.isMainThread()) {
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        b.this.a(list, resumeType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            a(list, resumeType);
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise the status listener sees the whole list
     * first, then each item is dispatched. Only after the loop, once items may have been queued,
     * is the Wi-Fi receiver considered.
     */
    private void a(List<DownloadInfo> list, int resumeType) {
        if (list != null && !list.isEmpty()) {
            g downloadStatusListener = d_2.j().n();
            if (downloadStatusListener != null) {
                downloadStatusListener.a(list);
            }
            Context appContext = DownloadComponentManager.getAppContext();
            if (appContext != null) {
                // Wi-Fi is sampled once, so every item in the batch is judged against the same
                // network state.
                boolean isWifi = DownloadUtils.isWifi(appContext);
                for (DownloadInfo downloadInfo : list) {
                    a(appContext, downloadInfo, isWifi, resumeType);
                }
                List<Integer> pendingIds = this.a;
                if (pendingIds != null && !pendingIds.isEmpty() && this.b_3 == null) {
                    // Waits for Wi-Fi, then resumes the queued downloads once and unregisters itself
                    this.b_3 = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            final Context applicationContext = context.getApplicationContext();
                            // Broadcasts that arrive while not on Wi-Fi are ignored, and the
                            // receiver stays registered for the next one.
                            if (DownloadUtils.isWifi(applicationContext)) {
                                Logger.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (b.this.a != null && !b.this.a.isEmpty()) {
                                                // The ids are copied and the list is cleared before
                                                // dispatching. Re-dispatch passes isWifi true, which
                                                // takes neither queuing branch, so the loop cannot
                                                // re-add the ids it is working through.
                                                Integer[] ids = new Integer[b.this.a.size()];
                                                b.this.a.toArray(ids);
                                                b.this.a.clear();
                                                for (Integer id : ids) {
                                                    DownloadInfo downloadInfo = Downloader.getInstance(applicationContext).getDownloadInfo(id.intValue());
                                                    if (downloadInfo != null) {
                                                        // Only items still at status -5, or at -2 with
                                                        // pause-reserve-on-Wi-Fi set, are re-run, with
                                                        // resume type 2. Ids that no longer resolve, or
                                                        // whose items have moved to another status, are
                                                        // dropped.
                                                        if (downloadInfo.getRealStatus() == -5) {
                                                            b.this.a(applicationContext, downloadInfo, true, 2);
                                                        } else if (downloadInfo.getRealStatus() == -2 && downloadInfo.isPauseReserveOnWifi()) {
                                                            b.this.a(applicationContext, downloadInfo, true, 2);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Unregistering happens at once on the receiving thread without
                                // waiting for the posted work. Clearing the field lets a later
                                // batch register a fresh receiver.
                                try {
                                    applicationContext.unregisterReceiver(b.this.b_3);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                b.this.b_3 = null;
                            }
                        }
                    };
                    try {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(StringLookup.lookup("", ""));
                        appContext.registerReceiver(this.b_3, intentFilter);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        this.b_3 = null;
                    }
                }
            }
        }
    }

    /**
     * Items that are null or have notifications turned off are skipped. Statuses other than -3, -5
     * and -2 fall through every branch, and nothing happens for them.
     */
    private void a(Context context, DownloadInfo downloadInfo, boolean isWifi, int resumeType) {
        if (downloadInfo != null && downloadInfo.isShowNotification()) {
            int realStatus = downloadInfo.getRealStatus();
            // Status -3 is handled only if a(DownloadInfo) finds the item downloaded, and nothing
            // is done when c_2.a(context, downloadInfo) returns true.
            if (realStatus == -3 && a(downloadInfo)) {
                DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                if (!c_2.a(context, downloadInfo)) {
                    // All three limits must hold. Example: with a limit of 2, a 72-hour window and
                    // a 12-hour interval, an item at count 1 that was last downloaded 10 hours ago
                    // and last notified 13 hours ago qualifies, since 1 < 2, 10 < 72 and 13 > 12.
                    // With the default limit of 0 the count test never passes.
                    int optInt = setting.optInt(StringLookup.lookup("", ""), 0);
                    double optDouble = setting.optDouble(StringLookup.lookup("", ""), 72.0d);
                    double intervalHours = setting.optDouble(StringLookup.lookup("", ""), 12.0d);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Hour settings are converted to milliseconds
                    boolean shouldNotify = downloadInfo.getUninstallResumeCount() < optInt && currentTimeMillis - downloadInfo.getLastDownloadTime() < optDouble * 3600000.0d && currentTimeMillis - downloadInfo.getLastUninstallResumeTime() > 3600000.0d * intervalHours;
                    Logger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + downloadInfo.getTitle() + StringLookup.lookup("", "") + shouldNotify);
                    if (shouldNotify) {
                        AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
                        if (notificationItem == null) {
                            notificationItem = new com.ss.android.socialbase.appdownloader.e.a(context, downloadInfo.getId(), downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                            DownloadNotificationManager.getInstance().addNotification(notificationItem);
                        } else {
                            notificationItem.updateNotificationItem(downloadInfo);
                        }
                        notificationItem.setTotalBytes(downloadInfo.getTotalBytes());
                        // Current bytes are set to the total, unlike the paused case, which uses
                        // the item's real current bytes.
                        notificationItem.setCurBytes(downloadInfo.getTotalBytes());
                        notificationItem.refreshStatus(downloadInfo.getStatus(), null, false, false);
                        // The updated time and count are what the interval and count tests read on
                        // the next launch.
                        downloadInfo.setLastUninstallResumeTime(currentTimeMillis);
                        downloadInfo.setUninstallResumeCount(downloadInfo.getUninstallResumeCount() + 1);
                        downloadInfo.updateSpData();
                    }
                }
            } else if (realStatus == -5) {
                // Status -5 is handled when the MIME type matches the looked-up value or when the
                // item is not marked downloaded.
                if (StringLookup.lookup("", "").equalsIgnoreCase(downloadInfo.getMimeType()) || !downloadInfo.isDownloaded()) {
                    DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                    int maxResumeCount = setting.optInt(StringLookup.lookup("", ""), 0);
                    double maxAgeHours = setting.optDouble(StringLookup.lookup("", ""), 72.0d);
                    double intervalHours = setting.optDouble(StringLookup.lookup("", ""), 12.0d);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Same three-limit rule as the -3 case, but applied to the failed-resume
                    // counters.
                    boolean shouldResume = downloadInfo.getFailedResumeCount() < maxResumeCount && currentTimeMillis - downloadInfo.getLastDownloadTime() < maxAgeHours * 3600000.0d && currentTimeMillis - downloadInfo.getLastFailedResumeTime() > 3600000.0d * intervalHours;
                    // An item reserved for Wi-Fi that is now on Wi-Fi is resumed regardless of the
                    // limits above.
                    if (downloadInfo.isPauseReserveOnWifi() && isWifi) {
                        shouldResume = true;
                    }
                    boolean resumed;
                    if (shouldResume) {
                        boolean resumeOption;
                        if (setting.optInt(StringLookup.lookup("", ""), 1) == 1) {
                            resumeOption = true;
                        } else {
                            resumeOption = false;
                        }
                        boolean waitForWifi;
                        if (setting.optInt(StringLookup.lookup("", ""), 0) == 1) {
                            waitForWifi = true;
                        } else {
                            waitForWifi = false;
                        }
                        // Off Wi-Fi with both flags set, the item is queued for the receiver,
                        // limited to Wi-Fi and handed to the retry scheduler. Its failed-resume
                        // counters are left unchanged, and it reports as not resumed.
                        if (!isWifi && resumeOption && waitForWifi) {
                            if (this.a == null) {
                                this.a = new ArrayList<>();
                            }
                            int id = downloadInfo.getId();
                            if (!this.a.contains(id)) {
                                this.a.add(Integer.valueOf(id));
                            }
                            downloadInfo.setOnlyWifi(true);
                            RetryScheduler.getInstance().tryStartScheduleRetry(downloadInfo);
                            resumed = false;
                        } else {
                            // Otherwise it is restarted through c_2.a with the first flag, and its
                            // failed-resume time and count are advanced.
                            c_2.a(downloadInfo, true, resumeOption);
                            downloadInfo.setLastFailedResumeTime(currentTimeMillis);
                            downloadInfo.setFailedResumeCount(downloadInfo.getFailedResumeCount() + 1);
                            downloadInfo.updateSpData();
                            // The reserve-Wi-Fi listener hears status 5 with the caller's resume
                            // type only when the item is reserved for Wi-Fi and Wi-Fi is on.
                            if (downloadInfo.isPauseReserveOnWifi() && isWifi) {
                                downloadInfo.setDownloadFromReserveWifi(true);
                                IReserveWifiStatusListener reserveWifiStatusListener = d_2.j().o();
                                if (reserveWifiStatusListener != null) {
                                    reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, resumeType);
                                }
                            }
                            resumed = true;
                        }
                    } else {
                        resumed = false;
                    }
                    Logger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + downloadInfo.getTitle() + StringLookup.lookup("", "") + shouldResume + StringLookup.lookup("", "") + resumed);
                    // The status listener gets the outcome for every -5 item that passed the
                    // MIME/downloaded check, including items that were never attempted.
                    g downloadStatusListener = d_2.j().n();
                    if (downloadStatusListener != null) {
                        downloadStatusListener.a(downloadInfo, resumed);
                    }
                }
            } else if (realStatus == -2) {
                // A paused item reserved for Wi-Fi is resumed immediately when on Wi-Fi and
                // returns before any paused notification. Off Wi-Fi it is queued and scheduled for
                // retry, and it still gets the paused notification. Without the reservation, only
                // the notification is considered.
                if (downloadInfo.isPauseReserveOnWifi()) {
                    if (isWifi) {
                        c_2.a(downloadInfo, true, true);
                        downloadInfo.updateSpData();
                        downloadInfo.setDownloadFromReserveWifi(true);
                        g downloadStatusListener = d_2.j().n();
                        if (downloadStatusListener != null) {
                            downloadStatusListener.a(downloadInfo, true);
                        }
                        IReserveWifiStatusListener reserveWifiStatusListener = d_2.j().o();
                        if (reserveWifiStatusListener != null) {
                            reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, resumeType);
                            return;
                        }
                        return;
                    }
                    if (this.a == null) {
                        this.a = new ArrayList<>();
                    }
                    int id = downloadInfo.getId();
                    if (!this.a.contains(id)) {
                        this.a.add(Integer.valueOf(id));
                    }
                    RetryScheduler.getInstance().tryStartScheduleRetry(downloadInfo);
                    a(downloadInfo, context);
                    return;
                }
                a(downloadInfo, context);
            }
        }
    }

    /**
     * Shows or refreshes the paused notification under a count limit and an age window only, with
     * no interval between attempts. Example: with a limit of 3 and a 72-hour window, an item at
     * count 2 that was last downloaded 80 hours ago gets nothing, because 80 is not under 72. At
     * 50 hours it is notified and the count becomes 3.
     */
    private void a(DownloadInfo downloadInfo, Context context) {
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        int optInt = setting.optInt(StringLookup.lookup("", ""), 0);
        double optDouble = setting.optDouble(StringLookup.lookup("", ""), 72.0d);
        int pausedResumeCount = downloadInfo.getPausedResumeCount();
        boolean shouldNotify = pausedResumeCount < optInt && System.currentTimeMillis() - downloadInfo.getLastDownloadTime() < optDouble * 3600000.0d;
        if (shouldNotify) {
            AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
            if (notificationItem == null) {
                notificationItem = new com.ss.android.socialbase.appdownloader.e.a(context, downloadInfo.getId(), downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                DownloadNotificationManager.getInstance().addNotification(notificationItem);
            } else {
                notificationItem.updateNotificationItem(downloadInfo);
            }
            notificationItem.setTotalBytes(downloadInfo.getTotalBytes());
            notificationItem.setCurBytes(downloadInfo.getCurBytes());
            notificationItem.refreshStatus(downloadInfo.getStatus(), null, false, false);
            downloadInfo.setPausedResumeCount(pausedResumeCount + 1);
            downloadInfo.updateSpData();
        }
    }

    /**
     * The settings flag chooses between checking the file itself against the stored MD5 and
     * relying on the item's own downloaded flag.
     */
    private boolean a(DownloadInfo downloadInfo) {
        if (DownloadSetting.obtain(downloadInfo.getId()).optBugFix(StringLookup.lookup("", ""), false)) {
            return DownloadUtils.isFileDownloaded(downloadInfo, false, downloadInfo.getMd5());
        }
        return downloadInfo.isDownloaded();
    }
}
