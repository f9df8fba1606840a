/*
 * Runs the download and install lifecycle of one ad's app, and keeps the attached install views
 * and reporting in step with it. The status field holds download-manager status codes, with 1
 * meaning idle, and installMode tracks install progress; getButtonState combines both into a
 * button state. Clicks arrive through onActionClicked, which resumes, pauses or starts depending
 * on status. validateAndStart either moves on to install or schedules retryTask, which re-enqueues
 * the download a bounded number of times. Download-manager calls run on a pool thread, view
 * updates are posted to the main thread, and after the installer launches, timeoutTask, pollTask
 * and installReceiver settle the outcome.
 */
package com.vivo.mobilead.download;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.FileCacheManager;
import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.manager.AdSwitchManager;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.HashUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdDownloadTask {
    /**
     * Click guards that stop repeated taps from issuing repeated start, resume or pause requests;
     * only resetWithStatus clears them.
     */
    private final AtomicBoolean startRequested;
    private final AtomicBoolean resumeRequested;
    private final AtomicBoolean pauseRequested;
    /**
     * Posted 600000 ms (10 minutes) after the installer launches. It decides the install outcome
     * by checking whether the package is installed, in case no broadcast arrived.
     */
    private final Runnable pollTask;
    /**
     * Copy-on-write, so main-thread loops over the views can run while other threads add, remove
     * or clear entries.
     */
    private final CopyOnWriteArrayList<AdInstallView> adViews = new CopyOnWriteArrayList();
    /**
     * Posted 3000 ms after the installer launches; it reports result 0 only if onInstallerClosed
     * or refreshInstallState has not already cleared pendingInstall.
     */
    private final Runnable timeoutTask;
    // 0: not installed, 1: installer launched, 2: installed
    private int installMode;
    /**
     * Defaults to 9 and is replaced by the click type on start or resume; it is passed to the
     * start and resume reports.
     */
    private int reportType;
    /**
     * Defaults to 1 and is replaced by the result code of a start click; only reportExposure sends
     * it.
     */
    private int reportCode;
    /**
     * One-shot flags, so each of exposure, error and close is reported at most once per task.
     */
    private volatile boolean exposed;
    private volatile boolean errorReported;
    private volatile boolean closeReported;
    private AdModel adModel;
    private String downloadUrl;
    /**
     * Id returned by DownloadManager.start. Pause and resume treat a value of 1 or less as unknown
     * and look it up again by URL and package.
     */
    private long downloadId;
    private String adTitle;
    private String appName;
    private String packageName;
    private String traceId;
    /**
     * Counts retryTask runs; cancelTasks sets it back to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    // 1 means idle, other values are download or install statuses
    private int status = 1;
    private SafeRunnable retryTask;
    /**
     * True once the APK was found fresh in the cache or startInstall completed;
     * refreshInstallState then does not launch the installer again.
     */
    private boolean downloadStarted = false;
    /**
     * True between launching the installer and whichever comes first of onInstallerClosed,
     * timeoutTask or refreshInstallState.
     */
    private boolean pendingInstall = false;
    private boolean installedReported = false;

    /**
     * Registered per package in startInstall; it fires when the install broadcast arrives for this
     * package.
     */
    private DownloadStateManager.DownloadStateListener installReceiver;

    /**
     * The guards and runnables are built before the null check, so a task made with null data
     * still has working runnables, while its model fields stay null.
     */
    public AdDownloadTask(AdModel data) {
        this.installMode = 0;
        this.installedReported = false;
        this.startRequested = new AtomicBoolean(false);
        this.resumeRequested = new AtomicBoolean(false);
        this.pauseRequested = new AtomicBoolean(false);
        this.installReceiver = new DownloadStateManager.DownloadStateListener() {
            @Override
            public void onReceive(Context c, Intent i) {
                status = 1;
                // The install is already confirmed, so the 10-minute poll is dropped before the
                // views are updated.
                ThreadUtils.cancelMainRunnable(pollTask);
                markInstalled();
            }
        };
        this.pollTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Cancels itself and stops watching the package; then either records the install
                // as done with status 200, or returns to idle and detaches everything through
                // reset.
                ThreadUtils.cancelMainRunnable(pollTask);
                DownloadStateManager.getInstance().stopWatching(packageName);
                if (AppInstallUtils.isAppInstalled(AdSdkManager.getInstance().getContext(), packageName)) {
                    status = 200;
                    markInstalled();
                    return;
                }
                status = 1;
                reset();
            }
        };
        this.timeoutTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                ThreadUtils.cancelMainRunnable(timeoutTask);
                // onInstallerClosed may already have reported a result; this check keeps a result
                // from being reported twice.
                if (!pendingInstall) return;
                pendingInstall = false;
                AdReporter.reportInstallResult(adModel, 0);
            }
        };
        this.reportType = 9;
        this.reportCode = 1;
        this.exposed = false;
        this.closeReported = false;
        this.errorReported = false;
        this.retryTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // incrementAndGet makes calls 1 to 4 re-enqueue the download. For example, the
                // fifth call sees 5, gives up, shows the failure text and toast, returns to idle
                // and detaches views and listener.
                if (retryCount.incrementAndGet() <= 4) {
                    startDownloadTask();
                    return;
                }
                ThreadUtils.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdInstallView installView : adViews) {
                            installView.setInstallText(
                                    StringLookup.lookup("", ""));
                        }
                        showToast(appName);
                    }
                });
                status = 1;
                cancelTasks();
                adViews.clear();
                DownloadStateManager.getInstance().removeListener(packageName);
            }
        };

        if (data == null) {
            return;
        }
        adModel = data;
        AdAppInfo2 appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            downloadUrl = appInfo.getDownloadUrl();
            adTitle = appInfo.getTitle();
            appName = appInfo.getAppName();
            packageName = appInfo.getPackageName();
            long expireTime = appInfo.getExpireTime();
            boolean isCached = FileCacheManager.getInstance()
                    .isCacheFresh(AdSdkManager.getInstance().getContext(), packageName, expireTime);
            // An APK already fresh in the cache counts as downloaded, so refreshInstallState does
            // not auto-launch the installer for it.
            if (isCached) downloadStarted = true;
        }
        // A new trace id per task ties its start, resume and result reports together.
        traceId = HashUtil.newTraceId();
    }

    /**
     * Reports result 1 and cancels the 3-second timeout. If the timeout already fired,
     * pendingInstall is false and nothing is reported.
     */
    public void onInstallerClosed() {
        if (!pendingInstall) return;
        pendingInstall = false;
        ThreadUtils.cancelMainRunnable(timeoutTask);
        AdReporter.reportInstallResult(adModel, 1);
    }

    public void refreshInstallState() {
        // Clearing the flag first stops a pending timeoutTask from reporting after this check.
        pendingInstall = false;
        if (AppInstallUtils.isAppInstalled(AdSdkManager.getInstance().getContext(), packageName)) {
            markInstalled();
            return;
        }
        if (adModel == null || adModel.getAppInfo() == null) return;
        boolean isCached = FileCacheManager.getInstance()
                .isCacheFresh(AdSdkManager.getInstance().getContext(), packageName, adModel.getAppInfo().getExpireTime());
        // Launches the installer only for a fresh cached APK that has not already been marked as
        // started.
        if (isCached && !downloadStarted) startInstall();
    }

    /**
     * Hands the URL, target file path, package and a fixed integer option to the download manager.
     * Any exception is swallowed, so downloadId then keeps its previous value.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(
                    StringLookup.lookup("", ""),
                    downloadUrl);
            values.put(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            values.put(
                    StringLookup.lookup("", ""), CacheFileUtil.getFilePath(packageName));
            values.put(
                    StringLookup.lookup("", ""),
                    Integer.valueOf(3));
            values.put(
                    StringLookup.lookup("", ""), packageName);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignore) {
        }
    }

    /**
     * Both checks run on the main thread: the short installer timeout and the long install poll.
     */
    private void scheduleTimeouts() {
        ThreadUtils.postOnMainDelayed(timeoutTask, 3000L);
        ThreadUtils.postOnMainDelayed(pollTask,
                600000L);
    }

    /**
     * A new start is allowed from idle, paused or successful status, but not while downloading or
     * after an error.
     */
    public boolean isReadyToStart() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    public void reportDownloadError(int errorCode) {
        if (errorReported) return;
        errorReported = true;
        AdReporter.reportDownloadResult(adModel, 0, errorCode, traceId);
    }

    // Maps the download and install state to the state of the action button.
    public int getButtonState() {
        // Status is re-read from the cached download state on every call, so this getter also
        // overwrites the field.
        status = CacheFileUtil.getDownloadStatus(packageName);
        if (adModel != null && adModel.getAppInfo() != null) {
            AdAppInfo2 appInfo = adModel.getAppInfo();
            boolean isCached = FileCacheManager.getInstance()
                    .isCacheFresh(AdSdkManager.getInstance().getContext(), packageName, appInfo.getExpireTime());
            // A fresh cached APK outranks the stored status: 7 installed, 6 installer launched, 4
            // ready to install.
            if (isCached) {
                if (installMode == 2) return 7;
                if (installMode == 1) return 6;
                return 4;
            }
        }
        // Without the cache, success maps the same way. If installMode is outside 0 to 2 the code
        // falls through to 1.
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) return 7;
            if (installMode == 1) return 6;
            if (installMode == 0) return 4;
        } else {
            // Then 5 error, 2 paused, and 8 for status 190, which is tested before isDownloading.
            // Other downloading states give 3 and anything else gives 1. For example, a paused
            // status with no fresh cache returns 2.
            if (Downloads.Impl.isStatusError(status)) return 5;
            if (Downloads.Impl.isStatusPause(status)) return 2;
            if (status == 190) return 8;
            if (Downloads.Impl.isDownloading(status)) return 3;
        }
        return 1;
    }

    /**
     * If any step throws, the rest are skipped silently. For example, if startActivity fails,
     * installMode is already 1 and pendingInstall is true, but no listener or timeouts are set.
     */
    public void startInstall() {
        try {
            status = 200;
            String apkPath = CacheFileUtil.getApkPath(AdSdkManager.getInstance().getContext(), packageName);
            ThreadUtils.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdInstallView installView : adViews) {
                        installView.setInstallText(
                                StringLookup.lookup("", ""));
                    }
                }
            });
            AdReporter.reportInstallStart(adModel);
            installMode = 1;
            pendingInstall = true;

            // From API 24 a file path in an intent is refused, so a content URI from the file
            // provider is used there; older versions open the file path directly.
            if (Build.VERSION.SDK_INT >= 24) installApk(AdSdkManager.getInstance().getContext(), apkPath);
            else openApkFile(AdSdkManager.getInstance().getContext(), apkPath);

            // The receiver and listener are registered after the launch, and scheduleTimeouts then
            // bounds how long this task waits for the outcome.
            DownloadStateManager.getInstance().registerReceiver();
            DownloadStateManager.getInstance().addListener(packageName, installReceiver);
            scheduleTimeouts();
            downloadStarted = true;
        } catch (Exception ignore) {
        }
    }

    public boolean isIdle() {
        return status == 1;
    }

    public void pauseDownload() {
        // Pausing is skipped once a fresh cached APK has a success status.
        if (isInstallSucceeded(status)) return;
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1)
                    downloadId = CacheFileUtil.findDownloadId(downloadUrl, packageName);
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Moves enqueueDownload off the calling thread; retryTask uses it for each retry.
     */
    public void startDownloadTask() {
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    public void reportExposure() {
        if (exposed) return;
        exposed = true;
        AdReporter.reportDownloadStart(adModel, reportType, reportCode, traceId);
    }

    /**
     * Result type 1 with code -1 marks a close, unlike reportDownloadError, which sends 0 and the
     * real code.
     */
    public void reportClose() {
        if (closeReported) return;
        closeReported = true;
        AdReporter.reportDownloadResult(adModel, 1, -1, traceId);
    }

    public void resumeDownload() {
        if (isInstallSucceeded(status)) return;
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1)
                    downloadId = CacheFileUtil.findDownloadId(downloadUrl, packageName);
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // The resume report is sent at once on the caller's thread, before the pooled resume call
        // has run.
        AdReporter.reportDownloadResume(adModel, reportType, traceId);
    }

    public void startOrRestore() {
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A found id (not -1) means an earlier download exists. It is resumed and shown as
                // 192, which also clears the click guards; otherwise a new download is enqueued
                // and the error toast is shown.
                downloadId = CacheFileUtil.findDownloadId(downloadUrl, packageName);
                if (downloadId != -1L) {
                    resumeDownload();
                    resetWithStatus(192);
                } else {
                    installedReported = false;
                    enqueueDownload();
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(appName);
                        }
                    });
                }
            }
        });
    }

    public void removeView(AdInstallView installView) {
        if (installView == null) return;
        adViews.remove(installView);
    }

    public void setStatus(final int status) {
        // While paused, status updates are ignored, so late progress callbacks cannot undo a
        // pause; each accepted call still reports downloading.
        if (Downloads.Impl.isStatusPause(this.status)) return;
        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : adViews)
                    installView.setInstallText(StringLookup.lookup("", ""));
            }
        });
        AdReporter.reportDownloading(adModel, traceId);
    }

    /**
     * Needs both a fresh cached APK and a success status; with no model or app info the cache
     * check stays false.
     */
    public boolean isInstallSucceeded(int status) {
        boolean isCached = false;
        if (adModel != null && adModel.getAppInfo() != null) {
            isCached = FileCacheManager.getInstance()
                    .isCacheFresh(AdSdkManager.getInstance().getContext(), packageName, adModel.getAppInfo().getExpireTime());
        }
        return isCached && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Returns to not installed, reports install status 0 and detaches every view and the package
     * listener. Views must be added again afterwards.
     */
    private void reset() {
        installMode = 0;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : adViews)
                    installView.setInstallText(StringLookup.lookup("", ""));
            }
        });
        AdReporter.reportInstallStatus(adModel, 0);
        adViews.clear();
        DownloadStateManager.getInstance().removeListener(packageName);
    }

    /**
     * Refreshes the URL and display names only. packageName keeps its value from the constructor,
     * and null data is ignored.
     */
    public void setAdModel(AdModel model) {
        if (model == null || model.getAppInfo() == null) return;
        this.adModel = model;
        AdAppInfo2 appInfo = model.getAppInfo();
        downloadUrl = appInfo.getDownloadUrl();
        adTitle = appInfo.getTitle();
        appName = appInfo.getAppName();
    }

    public void installApk(Context context, String path) {
        // The authority is the host package name plus a suffix; FLAG_GRANT_READ_URI_PERMISSION
        // lets the installer read the content URI.
        Uri uri = FileProviderHelper.getUriForFile(context,
                context.getPackageName()
                        + StringLookup.lookup("", ""),
                new File(path));
        Intent installIntent = new Intent(
                StringLookup.lookup("", ""));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(uri, StringLookup.lookup(
                "", ""));
        context.startActivity(installIntent);
    }

    /**
     * Clears all three click guards so the next tap is handled, then sets the status and refreshes
     * the views.
     */
    public void resetWithStatus(final int status) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);

        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The first test uses the parameter; the paused test reads the field when the
                // runnable runs, which may have changed since it was posted.
                if (status == 192) {
                    for (AdInstallView installView : adViews) {
                        installView.setInstallText(StringLookup.lookup("", ""));
                    }
                } else if (Downloads.Impl.isStatusPause(AdDownloadTask.this.status)) {
                    for (AdInstallView installView : adViews)
                        installView.setInstallText(StringLookup.lookup("", ""));
                }
            }
        });
    }

    public void onActionClicked(int clickType, int resultCode) {
        // Each branch fires once until resetWithStatus clears its guard. Click type 14 never
        // pauses a running download; an error status only refreshes the view text; every other
        // status, such as idle or success, goes to startOrRestore.
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                reportType = clickType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (clickType != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdInstallView installView : adViews) {
                        installView.setInstallText(StringLookup.lookup("", ""));
                    }
                }
            });
        } else {
            if (!startRequested.get()) {
                // The status is forced to idle before the pooled lookup, so a second tap finds the
                // guard set instead of a stale status.
                status = 1;
                startRequested.set(true);
                reportType = clickType;
                startOrRestore();
                reportCode = resultCode;
            }
        }
    }

    /**
     * Views get the installed text before the list is cleared, and installedReported keeps status
     * 1 from being reported twice for this task.
     */
    private void markInstalled() {
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : adViews) {
                    installView.setInstallText(StringLookup.lookup("", ""));
                }
            }
        });
        if (!installedReported) {
            installedReported = true;
            AdReporter.reportInstallStatus(adModel, 1);
        }
        installMode = 2;
        adViews.clear();
        DownloadStateManager.getInstance().removeListener(packageName);
    }

    /**
     * Does nothing without an app name or an SDK context.
     */
    public void showErrorToast(String appName) {
        Context context = AdSdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(appName) || context == null) return;
        Toast.makeText(context,
                StringLookup.lookup("", "") + appName,
                Toast.LENGTH_SHORT).show();
    }

    public void addView(AdInstallView installView) {
        if (installView == null) return;
        // Duplicates are skipped, so each view gets one text update per event.
        if (adViews.contains(installView)) return;
        adViews.add(installView);
    }

    public void cancelTasks() {
        // Resetting the counter gives a later failure a new set of four retries.
        retryCount.set(0);
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().cancel();
            }
        });

    }

    /**
     * Rewrites each view's text only when it differs from the expected text. The percentage is
     * integer division, for example current 512 and total 2048 give 51200 / 2048 = 25. A total of
     * 0 or less skips the notification and avoids dividing by zero.
     */
    public void updateProgress(final long current, final long total) {
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView adView : adViews) {
                    String text = adView.getText().toString();
                    boolean validText = StringLookup.lookup("",
                            "").equals(text);
                    if (!validText) {
                        adView.setInstallText(
                                StringLookup.lookup("", ""));
                    }
                }
                if (total <= 0) {
                    return;
                }
                long progress = (100 * current) / total;
                ProgressNotifier.getInstance().update(progress, adTitle, packageName);
            }
        });
    }

    /**
     * Used below API 24: the intent carries a URI built from a prefix plus the raw path, without a
     * content provider or permission grant.
     */
    private void openApkFile(Context context, String path) {
        Intent intent = new Intent(
                StringLookup.lookup("", ""));
        intent.setDataAndType(
                Uri.parse(StringLookup.lookup("", "")
                        + path),
                StringLookup.lookup("", ""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showToast(String appName) {
        Context context = AdSdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(appName) || context == null) return;
        // The app name comes before the looked-up suffix, while the error toast puts it after a
        // prefix.
        String tips = appName + StringLookup.lookup("", "");
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Storing or validating the downloaded file in the cache can fail; that path sets status 495,
     * schedules a retry and returns false. With no model or app info, validation is skipped and
     * the download counts as accepted.
     */
    public boolean validateAndStart(int newStatus, String downloadUrl) {
        if (adModel != null && adModel.getAppInfo() != null) {
            long expire = adModel.getAppInfo().getExpireTime();
            if (!FileCacheManager.getInstance()
                    .putCache(AdSdkManager.getInstance().getContext(), downloadUrl, expire)
                    || !FileCacheManager.getInstance()
                    .validateCache(AdSdkManager.getInstance().getContext(), packageName, expire)) {
                setStatusAndNotify(495);
                return false;
            }
        }
        this.status = newStatus;
        // Auto-install depends on the global switch; cancelTasks then resets the retry count and
        // clears the download entry and notification either way.
        if (AdSwitchManager.getInstance().isAutoInstallEnabled()) {
            startInstall();
        }
        cancelTasks();
        return true;
    }

    public void setStatusAndNotify(final int status) {
        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView installView : adViews) {
                    installView.setInstallText(StringLookup.lookup("", ""));
                }
                ProgressNotifier.getInstance().cancel();
            }
        });
        // Partial files are removed before the retry, and each call schedules retryTask 15000 ms
        // later on a background thread.
        CacheFileUtil.clearDownload(packageName);
        ThreadUtils.postOnBackgroundDelayed(retryTask, 15000L);
    }
}
