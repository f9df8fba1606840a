/*
 * Handles download notification actions in a short-lived service. onStartCommand passes each
 * intent to handleIntent, then stops the service and returns START_NOT_STICKY, so the system does
 * not restart it. handleIntent looks up the DownloadInfo named by an extra and picks a branch by
 * matching the action against looked-up strings. The branches open the delete screen, route the
 * task through dispatchStatusAction, hide the notification, or restart failed tasks in the
 * background. dispatchStatusAction switches on the task status to restart, resume, pause or
 * install. Each step is reported with a numeric event code to the optional DownloadActionHandler
 * and to the per-download notification listener.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.event.DownloadActionHandler;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerService extends Service {

    private static final String TAG = DownloadHandlerService.class.getSimpleName();

    /**
     * Returns true only from the restart-failed-tasks branch. It returns false for a null intent,
     * an empty action, an unknown download or an unmatched action. onStartCommand ignores the
     * result.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing extra defaults to 0, so the lookup below uses id 0 and the method returns
        // false if getDownloadInfo gives null for it.
        int downloadId = intent.getIntExtra(StringLookup.get("", ""), 0);
        int groupId = intent.getIntExtra(StringLookup.get("", ""), 0);
        DownloadActionHandler actionHandler = DownloadRuntime.getInstance().getActionHandler();
        IDownloadNotificationEventListener iDownloadNotificationEventListener = Downloader.getInstance(this).getDownloadNotificationEventListener(downloadId);
        boolean isNotificationClick = intent.getBooleanExtra(StringLookup.get("", ""), false);
        // This cancel happens before the DownloadInfo lookup, so a flagged click clears the
        // notification even when the task no longer exists.
        if (isNotificationClick && DownloadSetting.obtain(downloadId).optInt(
                StringLookup.get("", "")) == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return false;
        }
        if (action.equals(StringLookup.get("", ""))) {
            handleUnsuccessClick(downloadInfo, actionHandler, iDownloadNotificationEventListener);
        } else if (action.equals(StringLookup.get("", ""))) {
            dispatchStatusAction(this, downloadInfo, actionHandler, iDownloadNotificationEventListener);
        } else if (action.equals(StringLookup.get("", ""))) {
            // Status 0 returns at once, without dispatching or touching the notification.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }
            dispatchStatusAction(this, downloadInfo, actionHandler, iDownloadNotificationEventListener);
            // The status is read again after dispatchStatusAction has acted. The notification is
            // removed only when the task is in an over status, the first setting is 0 (a missing
            // value counts as 0), and either the second setting is below 2 or the status is not
            // -1. For example, status -1 with the second setting at 2 keeps the notification.
            if (downloadInfo.isDownloadOverStatus() && DownloadSetting.obtain(downloadId)
                    .optInt(StringLookup.get("", ""), 0) == 0
                    && (DownloadSetting.obtain(downloadId).optInt(StringLookup.get("", "")) < 2
                    || downloadInfo.getStatus() != -1)) {
                DownloadNotificationManager.getInstance().hideNotification(downloadId);
                DownloadNotificationManager.getInstance().cancelNotification(downloadId);
            }
        } else if (action.equals(StringLookup.get("", ""))) {
            openDeleteActivity(downloadInfo, actionHandler, iDownloadNotificationEventListener);
        } else if (action.equals(StringLookup.get("", ""))) {
            DownloadNotificationManager.getInstance().hideNotification(downloadId);
        } else if (action.equals(StringLookup.get("", ""))) {
            // Runs on the CPU executor with the app context, so the restart continues off the main
            // thread after onStartCommand has called stopSelf. Any exception is only printed.
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> mimeTypes = new ArrayList<String>();
                        mimeTypes.add(StringLookup.get("", ""));
                        mimeTypes.add(StringLookup.get("", ""));
                        Downloader.getInstance(DownloadComponentManager.getAppContext()).restartAllFailedDownloadTasks(mimeTypes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Starts DownloadTaskDeleteActivity with FLAG_ACTIVITY_NEW_TASK, which Android requires when a
     * non-activity context starts an activity. It then hides the notification, refreshes the
     * download time and reports event 7 with the current status. The steps match the unconsumed
     * path of handleUnsuccessClick.
     */
    private void openDeleteActivity(@NonNull DownloadInfo downloadInfo, DownloadActionHandler actionHandler,
                                    IDownloadNotificationEventListener iDownloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        Intent deleteIntent = new Intent(this, DownloadTaskDeleteActivity.class);
        deleteIntent.putExtra(StringLookup.get("", ""), downloadId);
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(deleteIntent);
        DownloadNotificationManager.getInstance().hideNotification(downloadId);
        downloadInfo.updateDownloadTime();
        if (actionHandler != null) {
            actionHandler.onEvent(downloadId, 7, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
        }
        if (iDownloadNotificationEventListener != null) {
            iDownloadNotificationEventListener.onNotificationEvent(7, downloadInfo, "", "");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this service as DownloadComponentManager's app context. The background restart,
        // notifyDownloadFinished and the -3 branch of dispatchStatusAction read it back through
        // getAppContext.
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can reach this service only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (Logger.debug()) {
            Logger.d(TAG, StringLookup.get("", ""));
        }
        // handleIntent runs synchronously on the main thread. Only the work it hands to executors
        // outlives the stopSelf call that follows.
        handleIntent(intent);
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Clears the pause-reserve-on-Wi-Fi flag only when the device is on Wi-Fi and the flag is set.
     * dispatchStatusAction calls it right after pausing a task.
     */
    private static void stopReserveOnWifi(Context context, DownloadInfo downloadInfo) {
        if (DownloadUtils.isWifi(context.getApplicationContext()) && downloadInfo.isPauseReserveOnWifi()) {
            //stop reserve when do operation
            downloadInfo.stopPauseReserveOnWifi();
        }
    }

    /**
     * Reports event 3, with status -3 for the handler, once the downloaded file is confirmed on
     * disk. It returns early when neither a handler nor a listener exists. The file check and
     * package parsing run on the CPU executor. A missing file reports nothing. A missing app
     * context or unreadable package info reports an empty package name.
     */
    private static void notifyDownloadFinished(Context context, final DownloadActionHandler actionHandler,
                                               final DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        final IDownloadNotificationEventListener iDownloadNotificationEventListener =  Downloader.getInstance(
                context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (actionHandler == null && iDownloadNotificationEventListener == null) {
            return;
        }
        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    if (!file.exists()) {
                        return;
                    }
                    try {
                        Context context = DownloadComponentManager.getAppContext();
                        PackageInfo packageInfo;
                        String packageName;
                        if (context != null && (packageInfo = AppInstaller.getPackageInfoFromFile(downloadInfo, file))
                                != null) {
                            packageName = packageInfo.packageName;
                        } else {
                            packageName = "";
                        }
                        if (actionHandler != null) {
                            actionHandler.onEvent(downloadInfo.getId(), 3, packageName, -3,
                                    downloadInfo.getDownloadTime());
                        }
                        if (iDownloadNotificationEventListener != null) {
                            iDownloadNotificationEventListener.onNotificationEvent(3,
                                    downloadInfo, packageName, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gives the registered click callback the first chance to consume the click. A callback that
     * throws counts as not consumed. Without a consuming callback, the method opens the delete
     * screen, hides the notification and reports event 7.
     */
    private void handleUnsuccessClick(@NonNull final DownloadInfo downloadInfo,
                                      final DownloadActionHandler actionHandler,
                                      final IDownloadNotificationEventListener iDownloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        INotificationClickCallback callback =
                DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
        boolean consumed = false;
        if (callback != null) {
            try {
                consumed = callback.onClickWhenUnSuccess(downloadInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (!consumed) {
            Intent deleteIntent = new Intent(this, DownloadTaskDeleteActivity.class);
            deleteIntent.putExtra(StringLookup.get("", ""), downloadId);
            deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deleteIntent);
            DownloadNotificationManager.getInstance().hideNotification(downloadId);
            downloadInfo.updateDownloadTime();
            if (actionHandler != null) {
                actionHandler.onEvent(downloadId, 7, "", downloadInfo.getStatus(),
                        downloadInfo.getDownloadTime());
            }
            if (iDownloadNotificationEventListener != null) {
                iDownloadNotificationEventListener.onNotificationEvent(7, downloadInfo, "", "");
            }
        }
    }

    /**
     * Consults the click callback only when isTaskExists is true and the DownloadInfo can be
     * found. Otherwise, or when the callback does not consume the click, it asks AppInstaller to
     * install. An install result of 0 shows a short toast.
     */
    private static void handleSuccessClick(Context context, int downloadId, boolean isTaskExists) {
        boolean consumed = false;
        if (isTaskExists) {
            INotificationClickCallback callback =
                    DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
            if (callback != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        consumed = callback.onClickWhenSuccess(downloadInfo);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (consumed) {
            return;
        }
        int installStatus = AppInstaller.installDownload(context, downloadId, true);
        if (installStatus == 0) {
            Toast.makeText(context, StringLookup.get("", ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The early return relies on short-circuit evaluation. onClickWhenInstalled is only called
     * when the MIME type matches, a callback exists and AppInstaller.isUpToDate is true. Returning
     * true from it skips all status handling.
     */
    public static void dispatchStatusAction(Context context, DownloadInfo downloadInfo, DownloadActionHandler actionHandler
            , IDownloadNotificationEventListener iDownloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        INotificationClickCallback callback;
        callback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
        if (StringLookup.get("", "").equals(downloadInfo.getMimeType())
                && callback != null
                && AppInstaller.isUpToDate(context, downloadInfo)
                && callback.onClickWhenInstalled(downloadInfo)) {
            return;
        }
        switch (downloadInfo.getStatus()) {
            // For statuses -1 and -4, the Wi-Fi-only flag is cleared when the second setting is at
            // least 2, so the restarted task no longer carries it.
            case -1:
            case -4:
                if (DownloadSetting.obtain(downloadId).optInt(StringLookup.get("", "")) >= 2
                        && downloadInfo.isOnlyWifi()) {
                    downloadInfo.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(downloadId);
                break;
            // For status -2, the task is resumed when the dispatcher allows it and enqueued
            // through AppInstaller otherwise. Event 6 is reported in both cases.
            case -2:
                if (DownloadProcessDispatcher.getInstance().canResume(downloadId)) {
                    Downloader.getInstance(context).resume(downloadId);
                } else {
                    //resume fail, enqueue it
                    AppInstaller.enqueueDownloadTask(downloadInfo, true, false);
                }

                if (actionHandler != null) {
                    actionHandler.onEvent(downloadId, 6, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (iDownloadNotificationEventListener != null) {
                    iDownloadNotificationEventListener.onNotificationEvent(6, downloadInfo, "", "");
                }
                break;
            // For statuses 1 to 5, the task is paused, any Wi-Fi reservation is dropped, and event
            // 5 is reported. Statuses not listed in this switch, such as 0, do nothing.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Downloader.getInstance(context).pause(downloadId);
                stopReserveOnWifi(context, downloadInfo);
                if (actionHandler != null) {
                    actionHandler.onEvent(downloadId, 5, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (iDownloadNotificationEventListener != null) {
                    iDownloadNotificationEventListener.onNotificationEvent(5, downloadInfo, "", "");
                }
                break;
            // For status -3, handleSuccessClick gets the stored app context rather than the
            // caller's context, and the completion report is queued after it.
            case -3:
                handleSuccessClick(DownloadComponentManager.getAppContext(), downloadId, true);
                notifyDownloadFinished(context, actionHandler, downloadInfo);
                // With the default of 1, the notification is hidden. Only an explicit 0 keeps it
                // and refreshes it as -3. Even then it is hidden if no notification item exists.
                boolean needHide = DownloadSetting.obtain(downloadId).optInt(StringLookup.get("", ""), 1) != 0;
                if (!needHide) {
                    AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(downloadId);
                    if (notificationItem != null) {
                        notificationItem.recordClickInstall();
                        notificationItem.refreshStatus(-3, null, false, true);
                    } else {
                        needHide = true;
                    }
                }
                if (needHide) {
                    DownloadNotificationManager.getInstance().hideNotification(downloadId);
                }
                break;
        }
    }
}
