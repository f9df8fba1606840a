/*
 * Polls on a background thread until the ad's app shows up as installed, then reports the package
 * to DownloadEventHandler. enqueueCheck wraps the record in a CheckTask and runs it on
 * TaskExecutor. checkAndRetry then picks either a fixed window of 15 polls or a settings-driven
 * window through retryCheck. All waiting goes through waitForCompletion, which blocks the worker
 * thread with SystemClock.sleep. One shared instance is reached through getInstance.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.os.SystemClock;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventHandler;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.util.AppLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;

import org.json.JSONObject;

public class DownloadRetryScheduler {

    private static final String TAG;

    static {
        TAG = "";
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static DownloadRetryScheduler instance = new DownloadRetryScheduler();
    }

    private DownloadRetryScheduler() {
    }

    public static DownloadRetryScheduler getInstance() {
        return InstanceHolder.instance;
    }

    private class CheckTask implements Runnable {
        private final AdDownloadInfo model;

        CheckTask(AdDownloadInfo model) {
            this.model = model;
        }

        @Override
        public void run() {
            try {
                // The flag is true for the whole poll and is reset in finally, even when
                // checkAndRetry throws.
                model.setDownloadingExtra(true);
                checkAndRetry(model);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                model.setDownloadingExtra(false);
            }
        }
    }

    public void enqueueCheck(AdDownloadInfo model) {
        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        CheckTask checkTask = new CheckTask(model);
        TaskExecutor.getInstance().submit(checkTask);
    }

    private void checkAndRetry(AdDownloadInfo info) {
        int maxRetryCount = 0;
        int connectTimeout = 0;

        JSONObject jsonObject = new JSONObject();

        // Both values are read up front but used only on the enabled path, as the second phase of
        // retryCheck.
        maxRetryCount = DownloadSettingHelper.getMaxRetryCount(info);
        connectTimeout = DownloadSettingHelper.getConnectTimeout(info);

        // With either setting off, it polls 15 times 20 s apart: 15 checks and 15 sleeps, about
        // 300 s in total.
        if (!DownloadSettingHelper.isGlobalOrAdSettingOn(info) || !DownloadSettingHelper.isGlobalOrAdSettingEnabled(info)) {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            waitForCompletion(info, 15, 20000, jsonObject);
            return;
        }

        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        retryCheck(info, maxRetryCount, connectTimeout, jsonObject);
    }

    private void retryCheck(AdDownloadInfo info, int retryCount, int timeout, JSONObject jsonObject) {
        int retryCountSeconds = 0;
        int totalAttempts = 0;

        // Intercept type 4 takes its window from a global setting with a default of 600. Every
        // other type takes it from the record's own settings. Both are treated as seconds below.
        if (info.getInstallInterceptType() == 4) {
            retryCountSeconds = DownloadComponents.getSettings().optInt(StringLookup.lookup("", ""), 600);
        } else {
            retryCountSeconds = DownloadSettingHelper.getRetryCount(info);
        }

        // One check every 20 seconds over the whole window
        totalAttempts = retryCountSeconds * 1000 / 20000 + 1;

        // Example: a 600 s window gives 600000 / 20000 + 1 = 31 attempts. A 610 s window also
        // gives 31, because the division rounds down.
        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", "") + totalAttempts);
        if (waitForCompletion(info, totalAttempts, 20000, jsonObject)) {
            return;
        }

        // The second phase runs only when the first window, in ms, is shorter than the settings
        // timeout. It then polls retryCount times with the timeout value as the interval. The
        // product is computed as a long.
        boolean shouldExtendWait = (retryCountSeconds * 1000L < DownloadSettingHelper.getTimeoutMillis(info));

        if (shouldExtendWait) {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (!waitForCompletion(info, retryCount, timeout, jsonObject)) {
                AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        } else {
            AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    // Polls until the app is installed or the attempts run out
    private boolean waitForCompletion(AdDownloadInfo info, int attempts, int waitTime, JSONObject jsonObject) {
        AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", "") + waitTime + StringLookup.lookup("", "") + attempts);
        // The first sleep comes before the first check, so an install is never seen in under
        // waitTime ms. With zero or fewer attempts, the method sleeps once and returns false.
        SystemClock.sleep((long) waitTime);
        int totalAttempts = attempts;
        while (totalAttempts > 0) {
            // Finding the app reports the install and returns true, which ends both phases in
            // retryCheck.
            if (AppUtils.isAdModelInstalled(info)) {
                DownloadEventHandler.getInstance().onPackageInstalled(info.getPackageName());
                AppLogger.getInstance().logDebug(TAG, StringLookup.lookup("", ""), StringLookup.lookup("", "") + totalAttempts);
                return true;
            }

            --totalAttempts;
            // No sleep follows the last failed check, so n attempts cost n sleeps including the
            // first one.
            if (totalAttempts == 0) {
                return false;
            }

            SystemClock.sleep((long) waitTime);
        }
        return false;
    }

}
