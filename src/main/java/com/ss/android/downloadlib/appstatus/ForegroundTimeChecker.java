/*
 * Reports through a callback, after a delay, whether the app counts as recently foregrounded or
 * out of focus (true) or as having kept focus for the whole delay (false). The singleton registers
 * itself as an app-switch listener when it is built, so lastForegroundTime always holds the time
 * of the latest foreground switch. Each check is a delayed task that compares that time with the
 * delay it was scheduled with.
 */
package com.ss.android.downloadlib.appstatus;

import app.strings.StringLookup;

import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.downloader.common.AppStatusManager;

public class ForegroundTimeChecker implements AppStatusManager.AppStatusChangeListener {

    /**
     * Stays 0 until the first foreground switch, so a check that runs with focus before any switch
     * sees the full epoch as elapsed time and reports false.
     */
    private long lastForegroundTime = 0;

    private ForegroundTimeChecker() {
        AppStatusManager.getInstance().registerAppSwitchListener(this);
    }

    /**
     * The holder defers construction, and so the listener registration, until the first
     * getInstance call; class initialization guarantees it runs once.
     */
    private static class InstanceHolder {
        private static ForegroundTimeChecker INSTANCE = new ForegroundTimeChecker();
    }

    public static ForegroundTimeChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void postFocusCheck(final AdDownloadCallback callback, final long delayTime) {
        if (callback == null) {
            return;
        }
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppStatusManager.getInstance().isAppFocus()) {
                    // Example with delay 5000: focus held and last switch 3000 ms before the check
                    // gives 3000, not above 5000, so the result is true; a last switch 8000 ms
                    // earlier gives false.
                    if (System.currentTimeMillis() - lastForegroundTime > delayTime) {
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                } else {
                    callback.onResult(true);
                }
            }
        }, delayTime);
    }

    public void checkWithDefaultDelay(final AdDownloadCallback downloadCallback) {
        // 5 * 1000
        long defaultDelay = 5000;
        postFocusCheck(downloadCallback, defaultDelay);
    }

    public void checkWithConfigDelay(final AdDownloadCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        int configDelay = DownloadComponents.getDownloadSettings().optInt(
                StringLookup.lookup("", ""), 20 * 60);
        // A non-positive configured value is replaced with 1200, the same as the setting's
        // default, and is then passed to postFocusCheck unchanged as the delay.
        if (configDelay <= 0) {
            // 配置无效时使用默认值
            configDelay = 1200;
        }
        postFocusCheck(downloadCallback, configDelay);
    }

    @Override
    public void onAppForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    @Override
    public void onAppBackground() {

    }
}
