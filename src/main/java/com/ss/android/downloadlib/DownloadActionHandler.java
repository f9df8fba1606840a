/*
 * Decides on follow-up work for an AdDownloadInfo after a download and schedules it.
 * handleAdDownload checks the settings, stamps the model's intercept time and starts a countdown
 * whose length comes from settings, with a default of 600 seconds. When the countdown ends, it
 * sets or clears the model's downloading-extra flag. handleDownloadRetry resumes whatever part of
 * that countdown remains, measured from the same stamp. Both go through scheduleTask, which hands
 * the runtime a DownloadTaskListener and restarts its countdown.
 */
package com.ss.android.downloadlib;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.DownloadRetryScheduler;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AppLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.listener.DownloadTaskListener;

public class DownloadActionHandler {

    private static final String TAG = "";
    /**
     * Static and private; nothing in this class clears it, so it stays true for the rest of the
     * process once set.
     */
    private static boolean listenerRegistered;

    private DownloadActionHandler() {
    }

    public static DownloadActionHandler getInstance() {
        return DownloadActionHandler.SingletonHolder.instance;
    }

    public void handleAdDownload(final DownloadBundle bundle, final AdDownloadInfo model) {
        // The settings gate is checked before the null check, so it receives the model even when
        // that model is null.
        if (!DownloadSettingHelper.isGlobalOrAdFlagOn(model)) {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        if (model == null) {
            AppLogger.getInstance().logError(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        // A model already flagged as downloading extra is skipped, so repeated calls do not
        // schedule again while it is pending.
        if (model.isDownloadingExtra()) {
            AppLogger.getInstance().logError(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        try {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (DownloadSettingHelper.isGlobalOrAdSettingEnabled(model)) {
                AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // The interval is in seconds, with 600 when the setting is absent.
                final int interval = DownloadComponents.getSettings().optInt(StringLookup.lookup("", ""), 600);
                // A zero stamp means the model was never stamped. Example: with an interval of 600
                // and a stamp 300 s old, 300000 ms <= 600000, so the call is only logged and no
                // new countdown starts.
                if (model.getInterceptDuration() != 0
                        && System.currentTimeMillis() - model.getInterceptDuration() <= interval * 1000L) {
                    AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } else {
                    // The stamp is set before scheduling so that handleDownloadRetry and onSuccess
                    // measure elapsed time from this moment.
                    model.setInterceptDuration(System.currentTimeMillis());
                    scheduleTask(interval, new DownloadTaskListener() {
                        @Override
                        public void onSuccess() {
                            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", "") + (System.currentTimeMillis() - model.getInterceptDuration()));
                            // Success sets the flag and failure clears it; in both cases the model
                            // is re-added to DownloadStore so the flag is kept.
                            model.setDownloadingExtra(true);
                            DownloadStore.getInstance().addAdModel(model);
                        }

                        @Override
                        public void onFailure() {
                            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            if (!AppUtils.isAdModelInstalled(model)) {
                                AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            }
                            model.setDownloadingExtra(false);
                            DownloadStore.getInstance().addAdModel(model);
                        }
                    });
                }
            }
            // This runs whether or not the countdown branch did anything, and queues the model for
            // a retry check.
            if (DownloadSettingHelper.isGlobalOrAdSettingOn(model)) {
                AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                DownloadRetryScheduler.getInstance().enqueueCheck(model);
            }
            // The model is saved on every path through the try block; any exception is reduced to
            // a logged message.
            AdModelStorage.getInstance().save(model);
        } catch (Exception e) {
            ErrorLogger.getInstance().logErrorMessage(false, StringLookup.lookup("", ""));
        }
    }


    public void handleDownloadRetry(final AdDownloadInfo model) {
        if (!DownloadSettingHelper.isGlobalOrAdFlagOn(model)) {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        if (model == null) {
            AppLogger.getInstance().logError(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        // A model already marked paused whose stamp is more than 30 s old is left alone.
        if (model.pausedFlag.get() && System.currentTimeMillis() - model.getInterceptDuration() > 30000L) {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        if (DownloadSettingHelper.isGlobalOrAdSettingEnabled(model)) {
            // Converted to milliseconds here, while handleAdDownload keeps the interval in
            // seconds.
            long interval = DownloadComponents.getSettings().optInt(StringLookup.lookup("", ""), 600) * 1000L;
            // If the full interval has already passed since the stamp, no countdown is left to
            // resume.
            if (System.currentTimeMillis() - model.getInterceptDuration() >= interval) {
                AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return;
            }
            // Remaining wait: with a 600 s interval and a stamp 200 s old, waitTime is 400000 ms,
            // giving a 400 s countdown. Integer division drops partial seconds, so 399500 ms
            // becomes 399.
            long expectedTime = model.getInterceptDuration() + interval;
            long waitTime = expectedTime - System.currentTimeMillis();
            scheduleTask((int) (waitTime / 1000L), new DownloadTaskListener() {
                @Override
                public void onSuccess() {
                    AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // compareAndSet only flips the flag when it is currently false; failure
                    // reverses this and also clears downloading-extra.
                    model.pausedFlag.compareAndSet(false, true);
                    AdModelStorage.getInstance().save(model);
                }

                @Override
                public void onFailure() {
                    AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    if (!AppUtils.isAdModelInstalled(model)) {
                        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                    model.pausedFlag.compareAndSet(true, false);
                    model.setDownloadingExtra(false);
                    AdModelStorage.getInstance().save(model);
                }
            });
        }
    }

    /**
     * The interval is passed unchanged to startCountdown, in seconds.
     */
    public void scheduleTask(int intervalSeconds, DownloadTaskListener listener) {
        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", "") + intervalSeconds);
        // Only the first listener is registered; later calls just restart the countdown.
        if (!listenerRegistered) {
            DownloadRuntime.getInstance().setTaskListener(listener);
            listenerRegistered = true;
        }
        DownloadRuntime.getInstance().startCountdown(intervalSeconds);
    }

    /**
     * The holder class defers creating the instance until the first getInstance call, and the JVM
     * initialises the class only once.
     */
    private static class SingletonHolder {
        private static DownloadActionHandler instance = new DownloadActionHandler();
    }
}
