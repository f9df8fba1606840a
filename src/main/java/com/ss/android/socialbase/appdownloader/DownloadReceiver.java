/*
 * Receives two groups of broadcasts. One action schedules DownloadHandlerService to start two
 * seconds later with that same action, but only when auto refresh of unsuccessful tasks is
 * enabled. The other two actions take a package name from the intent data and notify the action
 * handler on the CPU executor. They then search successful downloads of one MIME type for the
 * first whose package matches. For that download the receiver notifies its listener, refreshes its
 * notification, optionally resumes a pending job, and one second later clears a redirected save
 * directory.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.event.DownloadActionHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadReceiver.class.getSimpleName();
    /**
     * A main-looper Handler used only for the one-second delay before the save-directory cleanup.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(StringLookup.get("", ""))) {
            if (Logger.debug()) {
                Logger.v(TAG, StringLookup.get("", ""));
            }
            scheduleRefresh(context, action);
        } else if (action.equals(StringLookup.get("", ""))
                || action.equals(StringLookup.get("", ""))) {
            // The work is moved to the CPU executor so onReceive returns quickly on the main
            // thread. The Context and Intent are captured for that later work.
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }
                    // The scheme-specific part of the data Uri is used as the package name. For a
                    // Uri such as package:com.example.app this yields com.example.app.
                    String packageName = uri.getSchemeSpecificPart();
                    DownloadActionHandler actionHandler = DownloadRuntime.getInstance().getActionHandler();
                    if (actionHandler != null) {
                        actionHandler.onPackageAdded(context, packageName);
                    }
                    List<DownloadInfo> downloadInfos = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(StringLookup.get("", ""));
                    if (downloadInfos != null) {
                        for (final DownloadInfo downloadInfo : downloadInfos) {
                            if (downloadInfo != null && AppInstaller.isPackageInstalled(downloadInfo, packageName)) {
                                IDownloadNotificationEventListener iDownloadNotificationEventListener =
                                        Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
                                // The listener gets event 9 only when its notify process name
                                // matches the current process, so listeners registered for another
                                // process are skipped here.
                                if (iDownloadNotificationEventListener != null &&
                                        DownloadUtils.isProcessNameSame(
                                                iDownloadNotificationEventListener.getNotifyProcessName())) {
                                    iDownloadNotificationEventListener.onNotificationEvent(9,
                                            downloadInfo, packageName, "");
                                }
                                AbsNotificationItem notificationItem =
                                        DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
                                if (notificationItem != null) {
                                    notificationItem.updateNotification(null, false);
                                }
                                // A missing setting counts as 0, so a pending job is resumed only
                                // when the setting is explicitly 1.
                                boolean needResume = DownloadSetting.obtain(downloadInfo.getId()).
                                        optInt(StringLookup.get("", ""), 0) == 1;
                                if (needResume) {
                                    JobLauncher.getInstance().resumePending(downloadInfo, packageName);
                                }
                                // Waits 1000 ms on the main looper, then hops back to the executor
                                // for the directory cleanup. Any throwable from the cleanup is
                                // only printed.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (downloadInfo.isSavePathRedirected()) {
                                                        DownloadUtils.clearAntiHijackDir(downloadInfo);
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }, 1000);
                                // Stops after the first matching download, so other downloads of
                                // the same package are left untouched.
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when auto refresh is disabled. Otherwise it submits a task that runs after 2000
     * ms and restarts the service with the received action, which
     * DownloadHandlerService.handleIntent then matches. Any throwable from startService is
     * printed, not propagated.
     */
    private   void scheduleRefresh(final Context context, final String action) {
        if (!DownloadComponentManager.needAutoRefreshUnSuccessTask()) {
            return;
        }
        DownloadComponentManager.submitScheduleTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent startIntent = new Intent(context, DownloadHandlerService.class);
                    startIntent.setAction(action);
                    context.startService(startIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }
}
