/*
 * Turns ad-app download lifecycle callbacks into stored model updates, delayed checks and
 * analytics events sent through AdEventSender. These callbacks are a finished download, the
 * installer being opened, a package being installed, the app moving to the foreground or
 * background, and a download status change. A lazily created singleton registers itself as an
 * install-result listener and an app-switch listener when it is constructed. A model from
 * DownloadStore moves from download style 1 to style 2 in handleDownloadFinished. After that,
 * onPackageInstalled, reportPendingState and the checkDownloadMap sweep report its install and
 * prune it. Two pieces of instance state tie the timing together: lastCheckTime throttles sweeps,
 * and pendingCheck holds the latest DelayedInstallCheck, whose result code changes once
 * cancelPendingCheck has marked it. Most helpers fill one shared JSONObject with download, storage
 * and setting fields before it is sent.
 */
package com.ss.android.downloadlib;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.DownloadRetryScheduler;
import com.ss.android.downloadlib.addownload.DownloadTaskController;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.cache.InstalledAppCache;
import com.ss.android.downloadlib.addownload.cache2.CacheManager;
import com.ss.android.downloadlib.addownload.dialog.SuccessDialogManager;
import com.ss.android.downloadlib.addownload.event.DownloadEventLoger;
import com.ss.android.downloadlib.appstatus.AdDownloadCallback;
import com.ss.android.downloadlib.appstatus.AdDownloadHandler;
import com.ss.android.downloadlib.appstatus.ForegroundTimeChecker;
import com.ss.android.downloadlib.appstatus.InstallGuideDelayer;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.callback.DownloadEventScheduler;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AppLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadReportJson;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.downloadlib.util.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.InstallEventHandler;
import com.ss.android.socialbase.appdownloader.ResultInfo;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogManager;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetTrafficManager;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEventHandler implements AdDownloadApi, InstallEventHandler.InstallResultListener, AppStatusManager.AppStatusChangeListener, DownloadRuntime.OpenInstallerListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed handler
     * to other threads.
     */
    private static volatile DownloadEventHandler INSTANCE;
    /**
     * Tag passed to every Logger call in this class.
     */
    private static String TAG = "";

    /**
     * Wall-clock millis of the last accepted onCheckTrigger call. It is zero before the first one,
     * and that zero selects the longer first-sweep delay.
     */
    private long lastCheckTime;
    /**
     * Most recently scheduled DelayedInstallCheck. scheduleDelayedCheck replaces it and
     * cancelPendingCheck marks and clears it.
     */
    private DelayedInstallCheck pendingCheck;

    /**
     * Background sweep queued by onCheckTrigger. It reads the current ad models and hands them,
     * together with the trigger's scene, to checkDownloadMap.
     */
    @WorkerThread
    private class CheckTask implements Runnable {
        /**
         * Scene passed in by the caller: 5 for a foreground switch and 6 for a background switch.
         * buildInstallJson writes it into the install reports.
         */
        private final int scene;

        public CheckTask(int scene) {
            this.scene = scene;
        }

        @Override
        public void run() {
            try {
                // Asks the store to load its persisted models before the map is read, so the sweep
                // can see models saved in earlier sessions.
                DownloadStore.getInstance().loadAdModelsAsync();
                ConcurrentHashMap<Long, AdDownloadInfo> map = DownloadStore.getInstance().getAdModels();
                // A null or empty map means there is nothing to sweep or prune.
                if (map == null || map.isEmpty()) {
                    return;
                }
                checkDownloadMap(map, scene);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only getInstance calls this constructor, so the two listener registrations happen once per
     * process.
     */
    private DownloadEventHandler() {
        InstallEventHandler.addResultListener(this);
        AppStatusManager.getInstance().registerAppSwitchListener(this);
    }

    @Override
    public void onAppBackground() {
        Logger.d(TAG, StringLookup.lookup("", ""));
        // Scene 6 marks a sweep started by the app going to the background.
        onCheckTrigger(6);
    }

    @Override
    public void onAppForeground() {
        Logger.d(TAG, StringLookup.lookup("", ""));
        // Marking the pending delayed check first sets its updateTime. computeResultCode then
        // reports 2003 or 2004 instead of 2000 for that check.
        cancelPendingCheck();
        // Scene 5 marks a sweep started by the app coming to the foreground.
        onCheckTrigger(5);
    }

    @Override
    public void onOpenInstaller(@Nullable DownloadInfo info, @Nullable String pkgName) {
        // Without a download there is nothing to intercept, so the call is only logged.
        if (info == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return;
        }
        DownloadSetting setting = DownloadSetting.obtain(info);
        // Bit 2 of this integer setting turns the interception on. For example, 3 or 2 enables it,
        // while 1 or 0 leaves the method doing nothing.
        int interceptFlag = setting.optInt(StringLookup.lookup("", ""));
        if ((interceptFlag & 2) != 0) {
            // The cached extras are read once, before the delayed check starts, and the callback
            // then adds its outcome to that same object.
            final JSONObject extra = (JSONObject) info.getTempCacheData().get(StringLookup.lookup("", ""));
            // The foreground test runs after a configured delay. The callback receives whether the
            // app was in the foreground at that moment.
            ForegroundTimeChecker.getInstance().checkWithConfigDelay(new AdDownloadCallback() {
                @Override
                public void onResult(boolean isForeground) {
                    // The installer intent is only relaunched when the app is not in the
                    // foreground.
                    if (!isForeground) {
                        Intent intent = (Intent) info.getTempCacheData().get(StringLookup.lookup("", ""));
                        if (intent != null) {
                            // The intent is removed from the cache before it is launched, so a
                            // later callback cannot start the same installer twice.
                            info.getTempCacheData().remove(StringLookup.lookup("", ""));
                            AppInstaller.startInstallIntent(DownloadComponents.getContext(), intent);
                            // Outcome code 1 records a relaunch; outcome code 2 records that no
                            // cached intent was found.
                            AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 1);
                        } else {
                            AppUtils.putJsonOpt(extra, StringLookup.lookup("", ""), 2);
                        }
                    }
                    // An event is sent in both branches; whether the app was in the foreground
                    // chooses between two labels.
                    AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(info);
                    if (adInfo != null) {
                        AdEventSender.getInstance().sendLabeledEvent(isForeground ? StringLookup.lookup("", "") : StringLookup.lookup("", ""), extra, adInfo);
                    } else {
                        ErrorLogger.getInstance().logMessage(StringLookup.lookup("", ""));
                    }
                    if (isForeground) {
                        // When the user is in the app, the host's action dependency is called with
                        // action 1 and no other arguments.
                        DownloadComponents.getActionDepend().handleAction(DownloadComponents.getContext(), null, null, null, null, 1);
                    }
                }
            });
        }
    }

    /* -- singleton -- */
    public static DownloadEventHandler getInstance() {
        // The first check skips the lock once the instance exists.
        if (INSTANCE == null) {
            synchronized (DownloadEventHandler.class) {
                // The second check inside the lock stops two racing threads from both constructing
                // the handler and registering its listeners twice.
                if (INSTANCE == null) {
                    INSTANCE = new DownloadEventHandler();
                }
            }
        }
        return INSTANCE;
    }
    /* -- singleton -- */

    public static String resolvePackageName(@NonNull DownloadInfo info, @NonNull AdDownloadInfo adInfo) {
        // Stays null unless the downloaded archive can be parsed.
        String downloadLocalPkgName = null;
        // The APK is expected at the save directory joined with the download's file name.
        File file = new File(info.getSavePath(), info.getName());
        if (file.exists()) {
            try {
                PackageManager pm = DownloadComponents.getContext().getPackageManager();
                // The package manager reads the package name straight from the APK on disk. Any
                // parse failure is swallowed and leaves the name null.
                PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), AppInstaller.getInstallFlags());
                if (packageArchiveInfo != null) {
                    downloadLocalPkgName = packageArchiveInfo.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the parsed name differs from the recorded one, the mismatch is reported and the
        // parsed name wins. For example, recorded "a.b" and archive "a.c" returns "a.c".
        if (!TextUtils.isEmpty(downloadLocalPkgName) && !downloadLocalPkgName.equals(info.getPackageName())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.lookup("", ""), downloadLocalPkgName);
                jsonObject.put(StringLookup.lookup("", ""), info.getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendEventWithLabelAndExtras(StringLookup.lookup("", ""), StringLookup.lookup("", ""), jsonObject, adInfo);
            return downloadLocalPkgName;
        }
        // This fallback is used when the file is missing, cannot be parsed, or matches the
        // recorded name.
        return info.getPackageName();
    }

    /**
     * Static and synchronized, so finish handling is serialized on the class object across all
     * threads.
     */
    @WorkerThread
    public static synchronized void handleDownloadFinished(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        // A missing download or model is logged and the call does nothing else.
        if (downloadInfo == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return;
        }
        if (adInfo == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return;
        }
        // Only style 1 models are handled. The model is switched to style 2 below, so a repeated
        // call for the same model returns here.
        if (adInfo.getDownloadStyle() != 1) {
            return;
        }

        // Queues the setting-driven install check for this model.
        DownloadEventScheduler.getInstance().scheduleInstallCheckBySetting(adInfo);

        final String localPkgName = resolvePackageName(downloadInfo, adInfo);
        // Records the resolved package name against the URL. All models sharing that URL and
        // package are then collected so they can be stored together.
        DownloadStore.getInstance().setPackageNameByUrl(downloadInfo.getUrl(), localPkgName);
        final Map<Long, AdDownloadInfo> modelMap = DownloadStore.getInstance().getAdModelsByUrl(downloadInfo.getUrl(), localPkgName);
        // Resets createTime to now, so checkReserveStatus and the sweep's age limits count from
        // the finish time rather than from model creation.
        adInfo.setCreateTime(System.currentTimeMillis());
        adInfo.setDownloadStyle(2);
        adInfo.setPackageName2(localPkgName);
        // Puts the current model in the batch even if the URL lookup did not return it.
        modelMap.put(adInfo.getAdId(), adInfo);
        // Saves the whole batch in one call.
        AdModelStorage.getInstance().saveAll(modelMap.values());

        // Sends the finished-download report and clears the model's save path.
        reportInstalledApp(adInfo);

        DownloadEventRecorder.getInstance().recordDownloadFinished(downloadInfo, localPkgName);

        // The remaining steps run only for downloads of one specific MIME type.
        if (StringLookup.lookup("", "").equals(downloadInfo.getMimeType())) {
            int isAutoCheckRetry = DownloadSettingHelper.getAdDownloadSetting((DownloadEvent) adInfo).optInt(StringLookup.lookup("", ""), 1);
            // The retry check is queued only when both the ad-level setting and the global setting
            // differ from 1. Both default to 1, so both must be changed to enable it.
            if (isAutoCheckRetry != 1 && DownloadComponents.getGlobalSettings().optInt(StringLookup.lookup("", ""), 1) != 1) {
                DownloadRetryScheduler.getInstance().enqueueCheck(adInfo);
            }
            // Stores the file hash so computeInstallStatus can compare it with the installed app
            // later.
            getInstance().saveFileMd5(downloadInfo, adInfo);
            // The back-dialog record is only saved for models that enable it.
            if (adInfo.isEnableBackDialog()) {
                SuccessDialogManager.getInstance().saveRecord(downloadInfo.getId(), adInfo.getAdId(),
                        adInfo.getExtraValue(), localPkgName, downloadInfo.getTitle(), adInfo.getLogExtra(), downloadInfo.getTargetFilePath());
            }
            DownloadEventLoger.onDownloadComplete(downloadInfo, adInfo.getAdId(), adInfo.getLogExtra(), localPkgName);

        }

    }

    /**
     * Saves the finished file's hash in SharedPreferences, keyed by the ad id as a string;
     * computeInstallStatus reads that same key form. The write is skipped for null inputs, when
     * the setting is turned off, or when there is no target path.
     */
    public void saveFileMd5(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        if (downloadInfo == null || adInfo == null) {
            return;
        }
        int md5_verify = DownloadSetting.obtain(downloadInfo.getId()).optInt(StringLookup.lookup("", ""), 1);
        // A setting of 0 turns hash storage off; the default of 1 keeps it on.
        if (md5_verify == 0) {
            return;
        }
        final String targetFilePath = downloadInfo.getTargetFilePath();
        if (TextUtils.isEmpty(targetFilePath)) {
            return;
        }
        // Hashing a whole APK can be slow, so it runs on TaskExecutor rather than on the calling
        // thread.
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                String md5 = PackageUtils.getFileHash(targetFilePath);
                // An empty hash is not stored, so any earlier value under this ad id stays in
                // place.
                if (TextUtils.isEmpty(md5)) {
                    return;
                }
                SharedPreferences sharedPref = DownloadComponents.getContext().getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
                // apply() writes in the background and does not block the executor thread.
                sharedPref.edit().putString(String.valueOf(adInfo.getAdId()), md5).apply();
            }
        });
    }

    /**
     * The scheduled task is not removed and still runs. Marking it only sets its updateTime, so
     * computeResultCode can tell that the user returned or the check was replaced.
     */
    synchronized void cancelPendingCheck() {
        if (pendingCheck != null) {
            pendingCheck.markUpdated();
            pendingCheck = null;
        }
    }

    /**
     * Returns 1 to keep waiting, 0 once the model has been reported, and -1 when there is no
     * threshold or no usable download. checkDownloadMap treats 0 and -1 alike, as results that
     * allow age-based pruning.
     */
    private int checkReserveStatus(AdDownloadInfo adInfo) {
        // The threshold is in hours and defaults to 48; zero or a negative value turns this check
        // off.
        double delayThreshold = DownloadSetting.obtain(adInfo.getPosition()).optDouble(StringLookup.lookup("", ""), 48);
        if (delayThreshold <= 0) {
            return -1;
        }
        // hours to milliseconds
        delayThreshold = delayThreshold * 60 * 60 * 1000;
        // For example, 48 hours becomes 172,800,000 ms, so a model finished 10 hours ago returns
        // 1.
        if (System.currentTimeMillis() - adInfo.getCreateTime() < delayThreshold) {
            return 1;
        }
        // A model that has already been reported returns 0 without reporting again.
        if (adInfo.installFinished.get()) {
            return 0;
        }
        DownloadInfo info = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getPosition());
        if (info == null) {
            return -1;
        }
        int statusCode = info.getRealStatus();
        // Status codes -3 and -4 return -1 and are not reported.
        if (statusCode == -3 || statusCode == -4) {
            return -1;
        }
        // A download that is still running is given more time.
        if (DownloadStatus.isDownloading(statusCode)) {
            return 1;
        }
        // compareAndSet lets exactly one caller send the report. A caller that loses the race
        // returns 1.
        if (!adInfo.installFinished.compareAndSet(false, true)) {
            return 1;
        }
        try {
            JSONObject extraRow = new JSONObject();
            fillDownloadInfo(extraRow, info);
            extraRow.putOpt(StringLookup.lookup("", ""), statusCode);
            extraRow.putOpt(StringLookup.lookup("", ""), adInfo.getInstallStatus());
            extraRow.putOpt(StringLookup.lookup("", ""), adInfo.getStatusMessage());
            extraRow.put(StringLookup.lookup("", ""), adInfo.getClickCount());
            // The progress ratio is added only when the total size is known, which avoids a
            // division by zero. For example, 30 of 120 bytes gives 0.25.
            if (info.getTotalBytes() > 0) {
                extraRow.put(StringLookup.lookup("", ""), ((double) info.getCurBytes()) / info.getTotalBytes());
            }
            extraRow.put(StringLookup.lookup("", ""), adInfo.isInstalled() ? 1 : 2);
            // The event is labelled with the model's click button tag, and the model is saved
            // afterwards.
            AdEventSender.getInstance().sendEventWithLabelAndExtras(adInfo.getClickButtonTag(), StringLookup.lookup("", ""), extraRow, adInfo);
            AdModelStorage.getInstance().save(adInfo);
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 1;
        }

    }

    /**
     * Synchronized on the handler, so concurrent install broadcasts for different packages are
     * processed one at a time.
     */
    @WorkerThread
    public synchronized void onPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Calling this on the main thread throws, because the work below reads files and settings.
        if (AppUtils.isMainThread()) {
            throw new RuntimeException(StringLookup.lookup("", ""));
        }
        AdDownloadInfo adInfo = DownloadStore.getInstance().findByPackageName(packageName);
        // A package with no matching model is remembered in InstalledAppCache, where
        // reportInstallResult can match it later.
        if (adInfo == null) {
            InstalledAppCache.getInstance().add(packageName);
            return;
        }

        DownloadTaskController controller = DownloadEventRecorder.getInstance().findController(adInfo.getTaskKey2());
        // Tells any live controller for this model's task that the app is now installed.
        if (controller != null) {
            controller.notifyInstalled();
        }

        // startedFlag is set by reportPendingState once an install has been reported. In that case
        // the notification, guide and report steps are skipped.
        if (adInfo.startedFlag.get()) {
            return;
        }
        // cancel notification.
        DownloadSetting cfg = DownloadSetting.obtain(adInfo.getPosition());
        // The download notification is cancelled only when this setting equals 1.
        int displayNotification = cfg.optInt(StringLookup.lookup("", ""));
        if (displayNotification == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(adInfo.getPosition());
        }

        // Delay in ms before the foreground check runs; the default is 0, so it runs without
        // waiting.
        int delayTime = DownloadSettingHelper.getAdDownloadSetting((DownloadEvent) adInfo).optInt(StringLookup.lookup("", ""), 0);
        ForegroundTimeChecker.getInstance().postFocusCheck(new AdDownloadCallback() {
            @Override
            public void onResult(boolean isForeground) {
                Logger.d(TAG, StringLookup.lookup("", "") + isForeground);
                if (isForeground) {
                    // In the foreground, an enabled guide is tried first. When
                    // handleCompletedDownload returns true, needShow becomes false and the popup
                    // is skipped.
                    if (InstallGuideDelayer.isGuideEnabled(adInfo)) {
                        boolean needShow = !AdDownloadHandler.handleCompletedDownload(packageName, adInfo);
                        if (!needShow) {
                            return;
                        }
                    }
                    // The pending-download popup needs the popup switch and intercept type 4.
                    if (InstallGuideDelayer.isPopupEnabled(adInfo)) {
                        if (adInfo.getInstallInterceptType() == 4) {
                            final SuccessDialogManager dialogManager = SuccessDialogManager.getInstance();
                            dialogManager.showPendingDownload(adInfo);
                        }
                    }
                } else {
                    // In the background, handleCompletedDownload is always tried first. When it
                    // returns true, the popup is not shown.
                    if (AdDownloadHandler.handleCompletedDownload(packageName, adInfo)) {
                        return;
                    }
                    if (adInfo.getInstallInterceptType() == 4) {
                        final SuccessDialogManager dialogManager = SuccessDialogManager.getInstance();
                        dialogManager.showPendingDownload(adInfo);
                    }
                }
            }
        }, delayTime);
        // Queues the setting-driven check that runs after the app has been installed.
        DownloadEventScheduler.getInstance().scheduleAppInstallCheckBySetting(adInfo);

        // report app installed.
        reportPendingState(packageName, adInfo);
        // Clears the success dialog's pending entry for this package.
        SuccessDialogManager.getInstance().resetPendingKey(packageName);

        final Downloader instance = Downloader.getInstance(DownloadComponents.getContext());
        // Lists only successful downloads of one MIME type.
        List<DownloadInfo> infos = instance.getSuccessedDownloadInfosWithMimeType(StringLookup.lookup("", ""));
        // find the apk file.
        DownloadInfo info = findMatchingInfo(infos, packageName);
        if (info != null) {
            DownloadSetting infoCfg = DownloadSetting.obtain(info.getId());
            int saveNotify = infoCfg.optInt(StringLookup.lookup("", ""));
            // The notification is hidden unless this setting equals 1.
            if (saveNotify != 1) {
                DownloadNotificationManager.getInstance().hideNotification(info.getId());
            }
            DownloadEventRecorder.getInstance().recordInstalled(info, packageName);
            // The downloaded file is deleted only after the install has been recorded against it.
            CacheManager.deleteFile(info);
        } else {
            // The install is still recorded when no download matches, with a null download.
            DownloadEventRecorder.getInstance().recordInstalled(null, packageName);
        }
    }

    /**
     * Returns null when the download has no ad model. Otherwise it sends the status event and
     * returns its JSON so the caller can cache it.
     */
    private JSONObject buildDownloadEvent(@NonNull DownloadInfo info, ResultInfo resultInfo) {
        AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(info);
        if (adInfo == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        // The result's own fields are written first; the download id and name are added after
        // them.
        resultInfo.writeJson(result);
        try {
            result.put(StringLookup.lookup("", ""), info.getId());
            result.put(StringLookup.lookup("", ""), info.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Adds setting values for this download id before the event is sent.
        DownloadReportJson.fillSettingsInfo(result, info.getId());
        AdEventSender.getInstance().sendEventWithLabelAndExtras(StringLookup.lookup("", ""), StringLookup.lookup("", ""), result, adInfo);
        return result;
    }

    /**
     * Does nothing for null inputs. Any earlier pending check is marked before the new one is
     * scheduled.
     */
    void scheduleDelayedCheck(final DownloadInfo downloadInfo, AdDownloadInfo adDownloadInfo, int statusCode) {
        if (downloadInfo == null || adDownloadInfo == null) {
            return;
        }
        cancelPendingCheck();
        final long createTime = System.currentTimeMillis();
        // startTime is compared with a check's createTime in computeResultCode, and
        // buildInstallJson measures elapsed use time from it.
        adDownloadInfo.setStartTime(createTime);
        // Free space on the data partition is stored as the model timeout, or -1 when it cannot be
        // read. checkAndReport reads it back as spaceTimeout.
        long dataSize = AppUtils.getAvailableSpaceOr(Environment.getDataDirectory(), -1);
        adDownloadInfo.setModelTimeout(dataSize);
        // Any status other than 2000 is checked after 2 seconds.
        long delayTime = 2 * 1000;
        // For status 2000 the delay comes from a setting that defaults to 120,000 ms. A negative
        // value cancels scheduling, and smaller values are raised to 30 s, so 10,000 becomes
        // 30,000.
        if (statusCode == 2000) {
            long timeout = DownloadSetting.obtain(downloadInfo.getId()).optLong(StringLookup.lookup("", ""), 2 * 60 * 1000);
            if (timeout < 0) {
                return;
            }
            timeout = Math.max(timeout, 30 * 1000);
            delayTime = timeout;
        }
        // The download id goes into the check's scene field, which is later passed on as a
        // download id.
        final DelayedInstallCheck delayedCheck = new DelayedInstallCheck(adDownloadInfo.getAdId(), downloadInfo.getId(), createTime, statusCode);
        TaskExecutor.getInstance().schedule(delayedCheck, delayTime);
        // pendingCheck is only updated after scheduling, so the next cancelPendingCheck marks this
        // check.
        pendingCheck = delayedCheck;
        AdModelStorage.getInstance().save(adDownloadInfo);
    }

    /**
     * One-shot task that decides and reports an install result code for a model. It then asks the
     * handler for the later install-result check.
     */
    private static class DelayedInstallCheck implements Runnable {
        /**
         * Zero until markUpdated runs. Compared with createTime to detect whether the check was
         * marked after it was scheduled.
         */
        private long updateTime;
        private long modelId;
        /**
         * Holds the download id that scheduleDelayedCheck passes in. run() forwards it as
         * scheduleInstallCheck's download id.
         */
        private int scene;
        private long createTime;
        /**
         * Starts as the status given at scheduling time and is replaced by computeResultCode.
         */
        private int resultCode;

        private void markUpdated() {
            updateTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            try {
                // The later install-result check is scheduled whenever checkAndReport reaches its
                // report.
                boolean scheduleCheck = this.checkAndReport();
                if (scheduleCheck) {
                    DownloadEventHandler.getInstance().scheduleInstallCheck(modelId, scene);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        private DelayedInstallCheck(long modelId, int scene, long createTime, int resultCode) {
            this.modelId = modelId;
            this.scene = scene;
            this.createTime = createTime;
            this.resultCode = resultCode;
        }

        boolean checkAndReport() {
            AdDownloadInfo adInfo = DownloadStore.getInstance().getAdModel(modelId);
            // Missing, installed or already-reported models return false, so no report or
            // follow-up check happens.
            if (adInfo == null || AppUtils.isAdModelInstalled(adInfo) || adInfo.startedFlag.get()) {
                return false;
            }
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getPosition());
            if (downloadInfo== null) {
                return false;
            }
            boolean modelTimeout;

            long spaceTimeout = adInfo.getModelTimeout();
            File dataFile = Environment.getDataDirectory();
            long dataSize = AppUtils.getTotalSpace(dataFile);
            // Headroom is the smaller of 500 MiB (524,288,000 bytes) and a tenth of the partition.
            // For example, 64 GiB gives 500 MiB, and 2 GiB gives about 205 MiB.
            long headSize = Math.min(500 * 1048576, dataSize / 10);

            long fileSize = downloadInfo.getTotalBytes();
            // modelTimeout is true when the free space recorded at scheduling time is at least
            // headroom plus 2.5 times the file size. For example, 500 MiB headroom and a 100 MiB
            // file need 750 MiB. An unknown (-1) value on either side also gives true.
            if (spaceTimeout > -1 && fileSize > -1) {
                modelTimeout = !(spaceTimeout < headSize + 2.5 * fileSize);
            } else {
                modelTimeout = true;
            }
            // Whether an install-interception guide is in effect; it picks 2004 over 2003.
            boolean hasInterceptGuide = InstallEventHandler.shouldIntercept();
            JSONObject extra = new JSONObject();
            boolean needEmit = true;
            resultCode = computeResultCode(modelTimeout, adInfo, downloadInfo, hasInterceptGuide, extra);

            try {
                extra.putOpt(StringLookup.lookup("", ""), resultCode);
                // Sizes are reported in whole MiB through integer division, so 1,572,864 bytes
                // becomes 1.
                extra.putOpt(StringLookup.lookup("", ""), spaceTimeout / (1048576));
                extra.putOpt(StringLookup.lookup("", ""), dataSize / (1048576));
                if (fileSize > 0) {
                    extra.putOpt(StringLookup.lookup("", ""), fileSize / (1048576));
                }
                extra.putOpt(StringLookup.lookup("", ""), modelTimeout ? 1 : 2);
                // The space-to-file ratio is added only when both values are positive, which
                // avoids a zero divisor.
                if (spaceTimeout > 0 && fileSize > 0) {
                    extra.put(StringLookup.lookup("", ""), spaceTimeout / (double) fileSize);
                }
                extra.putOpt(StringLookup.lookup("", ""), hasInterceptGuide ? 1 : 2);
                extra.put(StringLookup.lookup("", ""), adInfo.isInstalled() ? 1 : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The event is sent whenever this point is reached, including when some extras failed
            // to be added.
            AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adInfo);

            return needEmit;
        }

        /**
         * Checks run in a fixed order. A failed MD5 check gives 2005 for any starting code. A
         * starting code of 2000 can then become 2006 (signature mismatch), 2002 (not enough
         * space), or 2003 or 2004 (marked after scheduling), or stay 2000. Any other starting code
         * is returned unchanged.
         */
        private int computeResultCode(boolean modelTimeout, AdDownloadInfo adInfo, DownloadInfo downloadInfo, boolean hasInterceptGuide, JSONObject extra) {
            int resultCode;
            DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
            int inspectMD5 = downloadSetting.optInt(StringLookup.lookup("", ""), 1);
            // The MD5 check defaults to on (1).
            if (inspectMD5 == 1) {
                int chunkMd5Validation = downloadInfo.checkMd5Status();
                try {
                    extra.put(StringLookup.lookup("", ""), chunkMd5Validation);
                } catch (Throwable e) {
                    // do nothing.
                }
                if (!DownloadUtils.isMd5Valid(chunkMd5Validation)) {
                    return 2005;
                }
            }
            resultCode = this.resultCode;
            if (resultCode == 2000) {

                // signature verification only when enabled by setting and the app is already installed
                boolean inspectAppSignatures = downloadSetting.optInt(StringLookup.lookup("", ""), 1) == 1;
                if (inspectAppSignatures && AppUtils.isPackageInstalled(DownloadComponents.getContext(), adInfo.getPackageName())) {
                    Signature[] localAppSignatures = AppUtils.getSignatures(DownloadComponents.getContext(), adInfo.getPackageName());
                    Signature[] apkAppSignatures = AppUtils.getArchiveSignatures(DownloadComponents.getContext(), downloadInfo.getTargetFilePath());
                    // A signature mismatch between the downloaded APK and the installed app gives
                    // 2006.
                    if (!AppUtils.areSignaturesEqual(apkAppSignatures, localAppSignatures)) {
                        return 2006;
                    }
                }

                // Not enough free space by the formula in checkAndReport gives 2002.
                if (!modelTimeout) {
                    return 2002;
                }
                // Only true when cancelPendingCheck ran after this check was scheduled. The gap is
                // recorded, along with whether a newer scheduleDelayedCheck moved startTime past
                // this check's createTime.
                if (updateTime > createTime) {
                    try {
                        extra.put(StringLookup.lookup("", ""), updateTime - createTime);
                        extra.put(StringLookup.lookup("", ""), adInfo.getStartTime() > createTime ? 1 : 0);
                    } catch (Throwable e) {
                        // ignored
                    }
                    if (!hasInterceptGuide) {
                        return 2003;
                    } else {
                        return 2004;
                    }
                } else {
                    return 2000;
                }
            }
            return resultCode;
        }
    }

    /**
     * The delay comes from a setting that defaults to 15 minutes. A negative value cancels the
     * check, and anything below 5 minutes is raised, so 60,000 ms becomes 300,000 ms.
     */
    public void scheduleInstallCheck(final long modelId, int downloadId) {
        long delayTime = DownloadSetting.obtain(downloadId).optLong(StringLookup.lookup("", ""), 15 * 60 * 1000);
        if (delayTime < 0) {
            return;
        }
        delayTime = Math.max(delayTime, 5 * 60 * 1000);
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Goes through the singleton, so the report uses the shared handler even if this
                // task outlives its caller.
                getInstance().reportInstallResult(modelId);
            }
        }, delayTime);
    }
    public void reportInstallResult(long modelId) {
        try {
            AdDownloadInfo adInfo = DownloadStore.getInstance().getAdModel(modelId);
            // Nothing is reported for missing, installed or already-reported models.
            if (adInfo == null || AppUtils.isAdModelInstalled(adInfo) || adInfo.startedFlag.get()) {
                return;
            }
            // findMatch also returns a detection type. The fallback findInstalledAfter has none,
            // so detectType stays -1 and the other event name is used.
            Pair<InstalledAppCache.InstalledAppInfo, Integer> installedApp = InstalledAppCache.getInstance().findMatch(adInfo);
            InstalledAppCache.InstalledAppInfo appInfo;
            int detectType = -1;
            if (installedApp != null) {
                appInfo = installedApp.first;
                detectType = installedApp.second;
            } else {
                appInfo = InstalledAppCache.getInstance().findInstalledAfter(adInfo);
            }
            if (appInfo == null) {
                return;
            }
            // The cached app is removed before reporting, so it cannot be matched to another model
            // later.
            InstalledAppCache.getInstance().remove(appInfo.packageName);
            JSONObject extra = new JSONObject();
            extra.put(StringLookup.lookup("", ""), appInfo.appLabel);
            extra.put(StringLookup.lookup("", ""), appInfo.packageName);
            if (detectType != -1) {
                extra.put(StringLookup.lookup("", ""), detectType);
                DownloadReportJson.fillSettingsInfo(extra, adInfo.getPosition());
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adInfo);
            } else {
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adInfo);
            }
        } catch (Throwable t) {
            // Any failure, including a JSONException from put, is logged instead of thrown to the
            // executor.
            ErrorLogger.getInstance().logException(t, StringLookup.lookup("", ""));
        }
    }

    /**
     * Reports an install once per model, and only when the model's app is installed. The scene
     * passed to buildInstallJson is 4 for intercept type 4 and 3 otherwise.
     */
    public void reportPendingState(String packageName, AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        boolean isInstalled = AppUtils.isAdModelInstalled(adInfo);
        if (!isInstalled) {
            return;
        }
        // compareAndSet makes the report happen once even when several callers arrive together.
        // The flag also stops the later checks in onPackageInstalled, DelayedInstallCheck and
        // reportInstallResult.
        if (adInfo.startedFlag.compareAndSet(false, true)) {
            int jsonFrom;
            if (adInfo.getInstallInterceptType() != 4) {
                jsonFrom = 3;
            } else {
                jsonFrom = 4;
            }
            JSONObject extra = buildInstallJson(adInfo, packageName, jsonFrom);
            AdEventSender.getInstance().sendEventWithLabelAndExtras(adInfo.getClickButtonTag(), StringLookup.lookup("", ""), extra, adInfo);
            AdModelStorage.getInstance().save(adInfo);
        }
    }

    /**
     * Returns the first download whose recorded package equals packageName, or whose APK at the
     * target path matches it. A null list, an empty list or an empty package name gives null.
     */
    private static DownloadInfo findMatchingInfo(List<DownloadInfo> infos, String packageName) {
        if (infos == null || infos.isEmpty() || TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DownloadInfo info : infos) {
            if (info == null) {
                continue;
            }
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
            String path = info.getTargetFilePath();
            if (AppUtils.isApkMatchingPackage(DownloadComponents.getContext(), path, packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds download statistics to the same object and returns it. A null argument or a setting of
     * 0 returns the object unchanged.
     */
    public static JSONObject fillDownloadInfo(JSONObject extraRow, DownloadInfo downloadInfo) {
        if (extraRow == null || downloadInfo == null) {
            return extraRow;
        }
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        if (setting.optInt(StringLookup.lookup("", ""), 1) == 0) {
            return extraRow;
        }
        try {
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getId());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getName());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getCurBytes());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getTotalBytes());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getNetworkQuality());
            NetworkQuality realNetworkQuality = NetTrafficManager.getInstance().getCurrentNetworkQuality();
            extraRow.put(StringLookup.lookup("", ""), realNetworkQuality.name());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isOnlyWifi() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getChunkCount());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getRetryCount());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getCurRetryTime());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isNeedRetryDelay() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
            // An empty string is stored instead of null, because JSONObject.put with a null value
            // removes the key rather than storing it.
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : "");
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getTotalRetryCount());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getCurRetryTimeInTotal());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getRealDownloadTime());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getFirstSpeedTime());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getAllConnectTime());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getDownloadPrepareTime());
            // Total time is the real download time plus all connect time plus preparation time.
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isChunkDowngradeRetryUsed() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getFailedResumeCount());
            int mPreconnectLevel = downloadInfo.getPreconnectLevel();
            extraRow.put(StringLookup.lookup("", ""), mPreconnectLevel);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getMd5());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getExpectFileLength());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getRetryScheduleCount());
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.isRwConcurrent() ? 1 : 0);

            // Speed is in MiB per second and is only computed when both size and time are
            // positive. For example, 50 MiB over 10,000 ms gives 5.0.
            double downloadSize = (double) downloadInfo.getCurBytes() / (1024 * 1024);
            double downloadTime = downloadInfo.getRealDownloadTime() / 1000D;
            if (downloadSize > 0 && downloadTime > 0) {
                double downloadSpeed = downloadSize / downloadTime;
                try {
                    extraRow.put(StringLookup.lookup("", ""), downloadSpeed);
                } catch (Exception e) {
                    // ignored
                }
                Logger.d(TAG, StringLookup.lookup("", "") + downloadSpeed + StringLookup.lookup("", ""));
            }
            // A separate try, so a failing service query does not skip the fields that follow.
            try {
                boolean isDownloadThreadAlive = Downloader.getInstance(DownloadComponents.getContext()).isDownloadServiceForeground(downloadInfo.getId());
                extraRow.put(StringLookup.lookup("", ""), isDownloadThreadAlive ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Backup URL count and index are only added when a backup list exists.
            if (downloadInfo.getBackUpUrls() != null) {
                extraRow.put(StringLookup.lookup("", ""), downloadInfo.getBackUpUrls().size());
                extraRow.put(StringLookup.lookup("", ""), downloadInfo.getCurBackUpUrlIndex());
            }
            extraRow.put(StringLookup.lookup("", ""), CacheManager.getInstance().getDownloadCount(downloadInfo.getUrl()));
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getMimeType());
            // 2 means no network connection and 1 means connected.
            extraRow.put(StringLookup.lookup("", ""), !DownloadUtils.isNetworkConnected(DownloadComponents.getContext()) ? 2 : 1);
            extraRow.put(StringLookup.lookup("", ""), downloadInfo.getHttpStatusCode());
            appendSizeInfo(extraRow, downloadInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return extraRow;
    }

    /**
     * Adds free external space and file size in MiB, plus their ratio when both are positive. For
     * example, 2 GiB free for a 512 MiB file gives 4.0. A setting of 0 skips all of it.
     */
    public static JSONObject appendSizeInfo(JSONObject extraRow, DownloadInfo downloadInfo) {
        if (extraRow == null || downloadInfo == null) {
            return extraRow;
        }

        int settingAppendSize = DownloadSetting.obtain(downloadInfo.getId())
                .optInt(StringLookup.lookup("", ""), 1);
        if (settingAppendSize == 0) {
            return extraRow;
        }
        try {
            long reserveSize = AppUtils.getExternalAvailableSpace(0);
            extraRow.put(StringLookup.lookup("", ""), reserveSize / (double) (1024 * 1024));
            long fileSize = downloadInfo.getTotalBytes();
            extraRow.put(StringLookup.lookup("", ""), fileSize / (double) (1024 * 1024));
            if (reserveSize > 0 && fileSize > 0) {
                extraRow.put(StringLookup.lookup("", ""), (double) reserveSize / fileSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return extraRow;
    }

    private static void reportInstalledApp(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // The save path is captured, as an empty string when unset, before the model's copy is
        // cleared.
        String savePath = adInfo.getSavePath();
        if (TextUtils.isEmpty(savePath)) {
            savePath = "";
        }
        Downloader downloader = Downloader.getInstance(DownloadComponents.getContext());
        DownloadInfo info = downloader.getDownloadInfo(adInfo.getPosition());
        // The model's save path is cleared and saved before the report is built.
        adInfo.setSavePath("");
        AdModelStorage.getInstance().save(adInfo);
        JSONObject extra = new JSONObject();
        fillDownloadInfo(extra, info);
        try {
            extra.putOpt(StringLookup.lookup("", ""), savePath);
            extra.putOpt(StringLookup.lookup("", ""), info.isDownloadFromReserveWifi() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The model found by download may be a different object from adInfo. Its click count and
        // flags fill the fields below.
        AdDownloadInfo originInfo = DownloadStore.getInstance().findByDownloadInfo(info);
        DownloadReportJson.fillSettingsInfo(extra, info.getId());
        try {
            extra.put(StringLookup.lookup("", ""), originInfo.getClickCount());
            extra.put(StringLookup.lookup("", ""), PermissionDialogManager.areNotificationsEnabled2() ? 1 : 2);
            if (info.getExpectFileLength() > 0) {
                if (info.getTotalBytes() > 0) {
                    // The offset is expected length minus total bytes, only when both are
                    // positive. For example, 1000 - 980 gives 20.
                    long fileOffset = info.getExpectFileLength() - info.getTotalBytes();
                    extra.put(StringLookup.lookup("", ""), fileOffset);
                }
            }
            extra.put(StringLookup.lookup("", ""), info.getTTMd5CheckStatus());
            extra.put(StringLookup.lookup("", ""), originInfo.installFinished.get() ? 1 : 2);
            extra.put(StringLookup.lookup("", ""), originInfo.isInstalled() ? 1 : 2);
            DownloadReportJson.fillAdInfo(originInfo, extra);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The event is attributed to the model passed in, not to the one found by download.
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adInfo);

    }

    /**
     * Compares the downloaded APK's version code with the installed one. Equal or unknown (zero or
     * below) gives 3001, a newer installed app gives 3011, and a newer download gives 3010. For
     * example, APK 120 and installed 130 gives 3011.
     */
    private int computeInstallStatus(AdDownloadInfo adModel, DownloadInfo info, String packageName, JSONObject extra) {
        int installStatus;
        int archiveInfo = AppInstaller.getApkVersionCode(DownloadComponents.getContext(), info);
        int versionCode = AppUtils.getVersionCode(DownloadComponents.getContext(), packageName);
        if (archiveInfo <= 0 || versionCode <= 0 || archiveInfo == versionCode) {
            installStatus = 3001;
        } else if (versionCode > archiveInfo) {
            installStatus = 3011;
        } else {
            installStatus = 3010;
        }
        // Only the 3001 case is refined by hash comparison, and only when the setting is 1 (the
        // default).
        if (installStatus == 3001) {
            int hashComparator = DownloadSetting.obtain(adModel.getPosition()).optInt(StringLookup.lookup("", ""), 1);
            if (hashComparator == 1) {
                SharedPreferences sharedPref = DownloadComponents.getContext().getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
                // The hash stored by saveFileMd5 is preferred. When none is stored, the downloaded
                // file is hashed on the spot.
                String expectHash = sharedPref.getString(String.valueOf(adModel.getAdId()), null);
                if (TextUtils.isEmpty(expectHash) && info != null) {
                    expectHash = PackageUtils.getFileHash(info.getTargetFilePath());
                }
                String localHash = PackageUtils.getApkPath(packageName);
                int ret = PackageUtils.verifyFileHash(expectHash, localHash);
                try {
                    extra.put(StringLookup.lookup("", ""), ret);
                } catch (Throwable t) {
                    // ignored
                }
                // A comparison result of 0 gives 3000 and 1 gives 3002; any other result leaves
                // 3001.
                if (ret == 0) {
                    installStatus = 3000;
                } else if (ret == 1) {
                    installStatus = 3002;
                }
            }
        }
        return installStatus;
    }

    /**
     * Throttles sweeps to one per two minutes. For example, a call at 0 s is accepted, one at 90 s
     * is ignored, and one at 121 s is accepted. The first sweep waits 8 s and later ones wait 2 s.
     */
    @Override
    public void onCheckTrigger(int scene) {

        long now = System.currentTimeMillis();
        if (now - lastCheckTime < 2 * 60 * 1000) {
            return;
        }
        TaskExecutor.getInstance().schedule(new CheckTask(scene), lastCheckTime > 0 ? 2000 : 8000);
        lastCheckTime = now;
    }

    /**
     * Collects the ids to prune during the loop and removes them in one call afterwards, so the
     * map is not changed while it is being iterated.
     */
    @WorkerThread
    private void checkDownloadMap(@NonNull ConcurrentHashMap<Long, AdDownloadInfo> adDownloadInfoCopy, int scene) {
        List<Long> modelsInTransferred = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (AdDownloadInfo adInfo : adDownloadInfoCopy.values()) {
            // Already-reported models are pruned once older than a setting in hours, default 168.
            // That is 604,800,000 ms and still fits in an int.
            if (adInfo.startedFlag.get()) {
                long modelDuration = now - adInfo.getCreateTime();
                if (modelDuration >= DownloadSetting.obtain(adInfo.getPosition()).optInt(StringLookup.lookup("", ""), 168) * 60 * 60 * 1000) {
                    modelsInTransferred.add(adInfo.getAdId());
                }
            } else if (adInfo.getDownloadStyle() == 1) {
                // checkReserveStatus may send the unfinished-install report. Style 1 models are
                // only pruned by age when it returns 0 or -1.
                if (0 >= checkReserveStatus(adInfo)) {
                    long modelDuration = now - adInfo.getCreateTime();
                    if (modelDuration >= DownloadSetting.obtain(adInfo.getPosition()).optInt(StringLookup.lookup("", ""), 168) * 60 * 60 * 1000) {
                        modelsInTransferred.add(adInfo.getAdId());
                    }
                }
            } else if (adInfo.getDownloadStyle() == 2) {
                // Models with this extra downloading flag set are left alone in this sweep.
                if (adInfo.isDownloadingExtra()) {
                    continue;
                }
                int interceptFlag = adInfo.getInstallInterceptType();
                if (AppUtils.isAdModelInstalled(adInfo)) {
                    // scene is reassigned in place, so this model and every later model in the
                    // same sweep report 4.
                    if (interceptFlag == 4) {
                        scene = interceptFlag;
                    }
                    // The installed model is reported, queued for pruning, and its cached file is
                    // deleted.
                    adInfo.setDownloadingExtra(false);
                    JSONObject extra = buildInstallJson(adInfo, adInfo.getPackageName(), scene);
                    AdEventSender.getInstance().sendEventForModel(extra, adInfo);
                    modelsInTransferred.add(adInfo.getAdId());
                    CacheManager.deleteModelFile(adInfo);
                } else {
                    if (adInfo.isDownloadingExtra() && interceptFlag == 4 && scene == 1
                            && !AppUtils.isAdModelInstalled(adInfo)) {
                        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        DownloadActionHandler.getInstance().handleDownloadRetry(adInfo);
                        continue;
                    }
                    // An uninstalled model is pruned once older than the limit, or right away when
                    // it has no package name.
                    long modelDuration = now - adInfo.getCreateTime();
                    if (modelDuration >= DownloadSetting.obtain(adInfo.getPosition()).optInt(StringLookup.lookup("", ""), 168) * 60 * 60 * 1000) {
                        modelsInTransferred.add(adInfo.getAdId());
                    } else if (TextUtils.isEmpty(adInfo.getPackageName())) {
                        modelsInTransferred.add(adInfo.getAdId());
                    }
                }
            } else {
                // Any other download style is pruned immediately.
                modelsInTransferred.add(adInfo.getAdId());
            }
        }
        DownloadStore.getInstance().removeAdModels(modelsInTransferred);
    }

    /**
     * A non-zero status drops the cached entry. When the monitor-scene setting exists, a fresh
     * event is built and cached in the download's temp data; the removal happens before the put.
     */
    @Override
    public void onDownloadInfoChanged(DownloadInfo downloadInfo, ResultInfo resultInfo) {
        if (downloadInfo == null || resultInfo == null) {
            return;
        }
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        JSONArray monitorScene = setting.optJSONArray(StringLookup.lookup("", ""));
        if (resultInfo.status != 0) {
            Map<String, Object> cache = downloadInfo.getTempCacheData();
            cache.remove(StringLookup.lookup("", ""));
        }
        if (monitorScene != null) {
            JSONObject event = buildDownloadEvent(downloadInfo, resultInfo);
            if (event != null) {
                Map<String, Object> cache = downloadInfo.getTempCacheData();
                cache.put(StringLookup.lookup("", ""), event);
            }
        }
    }

    /**
     * Builds the install report for a model. When the download cannot be found, only model,
     * setting and install-status fields are added.
     */
    private JSONObject buildInstallJson(AdDownloadInfo adInfo, String pkgName, int scene) {
        JSONObject extra = new JSONObject();
        try {
            Downloader instance = Downloader.getInstance(DownloadComponents.getContext());
            DownloadInfo info = instance.getDownloadInfo(adInfo.getPosition());
            extra.putOpt(StringLookup.lookup("", ""), scene);
            DownloadReportJson.fillSettingsInfo(extra, adInfo.getPosition());
            DownloadReportJson.fillAdInfo(adInfo, extra);
            extra.put(StringLookup.lookup("", ""), adInfo.isInstalled() ? 1 : 2);
            extra.put(StringLookup.lookup("", ""), adInfo.isShowNotification2() ? 1 : 2);
            extra.putOpt(StringLookup.lookup("", ""), adInfo.isSilentInstall() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
            if (info != null) {
                fillDownloadInfo(extra, info);
                try {
                    extra.put(StringLookup.lookup("", ""), info.getUninstallResumeCount());
                    // Use time is only reported when a start time was recorded. The flag is 1 when
                    // it exceeds a setting that defaults to 86,400,000 ms (24 hours).
                    if (adInfo.getStartTime() > 0) {
                        long useTime = System.currentTimeMillis() - adInfo.getStartTime();
                        extra.put(StringLookup.lookup("", ""), useTime);
                        if (useTime > DownloadSetting.obtain(info.getId()).optLong(StringLookup.lookup("", ""), 24 * 60 * 60 * 1000)) {
                            extra.put(StringLookup.lookup("", ""), 1);
                        } else {
                            extra.put(StringLookup.lookup("", ""), 0);
                        }
                    }
                } catch (Throwable t) {
                    // ignored
                }
                // A cached result string is parsed back into a ResultInfo and merged into the
                // report when it parses.
                String result = DownloadUtils.getString(info.getTempCacheData().get(StringLookup.lookup("", "")), null);
                if (!TextUtils.isEmpty(result)) {
                    ResultInfo inspectResult = ResultInfo.fromJson(result);
                    if (inspectResult != null) {
                        inspectResult.writeJson(extra);
                    }
                }
            }
            int installStatus = computeInstallStatus(adInfo, info, pkgName, extra);
            extra.put(StringLookup.lookup("", ""), installStatus);
            // Install status is reduced to one more value: 3000 gives 2, 3001 gives 0, and every
            // other status gives 1.
            if (installStatus == 3000) {
                extra.put(StringLookup.lookup("", ""), 2);
            } else if (installStatus == 3001) {
                extra.put(StringLookup.lookup("", ""), 0);
            } else {
                extra.put(StringLookup.lookup("", ""), 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return extra;
    }

    /**
     * Byte counters are reported as MiB amounts and the differences between them. For example,
     * start 1 MiB and connect 3 MiB report 1.0 and 2.0, and finishBytes is also sent unconverted.
     * A download without a model is only logged.
     */
    public void reportDownloadTimings(DownloadInfo downloadInfo, long startBytes, long connectBytes, long finishBytes, long activePrepare, long availablePrepare, boolean isEnd) {
        AdDownloadInfo model = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (model == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.putOpt(StringLookup.lookup("", ""), (double) startBytes / (1024 * 1024));
            extra.putOpt(StringLookup.lookup("", ""), (double) (connectBytes - startBytes) / (1024 * 1024));
            extra.putOpt(StringLookup.lookup("", ""), activePrepare);
            extra.putOpt(StringLookup.lookup("", ""), isEnd ? 1 : 0);
            extra.putOpt(StringLookup.lookup("", ""), finishBytes);
            extra.putOpt(StringLookup.lookup("", ""), (double) (finishBytes - connectBytes) / (1024 * 1024));
            extra.putOpt(StringLookup.lookup("", ""), availablePrepare);
            // The static helper in DownloadReportJson is used here, not fillDownloadInfo from this
            // class.
            DownloadReportJson.fillDownloadInfo(downloadInfo, extra);
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
