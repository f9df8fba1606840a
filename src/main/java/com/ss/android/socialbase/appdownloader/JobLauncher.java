/*
 * Queues and paces install attempts for downloaded packages through one process-wide instance.
 * tryInstall installs at once when bypass is set, when the app is in the foreground, or below
 * Android Q with nothing queued and no retry pending; otherwise it queues the download id, and
 * calls made within one second of the last install are reposted a second later. Queued ids are
 * taken one at a time by processNextPending, which runs from the delayed retry runnable, from the
 * app-foreground listener or from resumePending. On Q and later it does nothing while the app is
 * in the background. A soft reference separately holds one activity handed over through
 * setPendingActivity and takePendingActivity.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class JobLauncher {

    private Handler mainHandler;
    /**
     * A single shared instance, so removeCallbacks and hasCallbacks can target exactly the retry
     * that was posted.
     */
    private Runnable retryRunnable;
    /**
     * Set when an install returns 1 and cleared only when processNextPending finds the queue
     * empty; while set, calls below Q are queued instead of installing directly.
     */
    private boolean waitingForRetry = false;

    /**
     * Reads and writes of the queue in tryInstall and processNextPending are wrapped in
     * synchronized blocks on the queue itself.
     */
    private final Queue<Integer> pendingJobIds = new ArrayDeque<>();
    private SoftReference<JumpUnknownSourceActivity> pendingActivity;
    /**
     * Starts at 0, so the first foreground event with work queued sees a huge pendingTime and
     * drains immediately.
     */
    private long lastForegroundTime;
    /**
     * Updated by every installAndRecord call whatever its result, and read by isRecentlyCalled.
     */
    private long lastCallTime;

    private JobLauncher() {
        mainHandler = new Handler(Looper.getMainLooper());
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                processNextPending();
            }
        };
        AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {
            @Override
            public void onAppForeground() {
                if (pendingJobIds.isEmpty()) {
                    return;
                }
                // The default is 2 minutes (120000 ms); for example, a drain 30000 ms ago leaves
                // 90000 ms, so the retry is posted for then rather than draining now.
                long delay = DownloadSetting.obtainGlobal().optLong(StringLookup.decode("", ""), 2 * 60 * 1000L);
                long pendingTime = System.currentTimeMillis() - lastForegroundTime;
                if (pendingTime < delay) {
                    // Stops repeated foreground events from stacking several delayed retries.
                    if (!mainHandler.hasCallbacks(retryRunnable)) {
                        mainHandler.postDelayed(retryRunnable, delay - pendingTime);
                    }
                    return;
                }
                // Recorded before draining, so another foreground event inside the delay window
                // waits instead of draining again.
                lastForegroundTime = System.currentTimeMillis();
                processNextPending();
            }

            @Override
            public void onAppBackground() {
            }
        });
    }

    public static JobLauncher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param context    上下文
     * @param downloadId 下载Id
     * @param bypass     是否忽略时间间隔
     */
    public int tryInstall(final Context context, final int downloadId, final boolean bypass) {
        // Bypass skips the throttle, foreground, interception and queue checks entirely.
        if (bypass) {
            return installAndRecord(context, downloadId, bypass);
        }
        // Reposts the same arguments after 1000 ms and reports 1 like a queued attempt; for
        // example, an install at t=0 and a call at t=400 ms give a retry at t=1400 ms, which
        // passes the check.
        if (isRecentlyCalled()) {
            // 一秒内重复调用时延迟处理
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryInstall(context, downloadId, bypass);
                }
            }, 1000L);
            return 1;
        }
        if (AppStatusManager.getInstance().isAppForeground()) {
            Logger.i(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return installAndRecord(context, downloadId, bypass);
        }
        if (InstallEventHandler.shouldIntercept()) {
            return 1;
        }
        boolean directCall = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        // Direct install is only taken when nothing is ahead, so queued ids keep their order.
        if (pendingJobIds.isEmpty() && !waitingForRetry && directCall) {
            return installAndRecord(context, downloadId, bypass);
        }
        // The default cap is 3; the loop trims only while size exceeds it, so with 5 queued, two
        // oldest ids are dropped leaving 3, and the offer below can make 4.
        int maxRetryTime = DownloadSetting.obtainGlobal().optInt(StringLookup.decode("", ""), 3);
        synchronized (pendingJobIds) {
            while (pendingJobIds.size() > maxRetryTime) {
                // 超过最大范围的干掉
                pendingJobIds.poll();
            }
        }
        // Below Q the retry timer is restarted with a per-download delay (default 20000 ms); on Q
        // and later nothing is posted here, and draining waits for the foreground listener or
        // resumePending.
        if (directCall) {
            // 延迟执行等待中的安装
            mainHandler.removeCallbacks(retryRunnable);
            long delay = DownloadSetting.obtain(downloadId).optLong(StringLookup.decode("", ""), 20 * 1000L);
            mainHandler.postDelayed(retryRunnable, delay);
        }
        synchronized (pendingJobIds) {
            // A download already queued is not added again and keeps its place.
            if (!pendingJobIds.contains(downloadId)) {
                pendingJobIds.offer(downloadId);
            }
        }
        return 1;
    }

    // 直接执行安装，并记录调用时间
    private int installAndRecord(Context context, int downloadId, boolean bypass) {
        int result = AppInstaller.installByDownloadId(context, downloadId, bypass);
        // A result of 1 marks a retry cycle as active, which diverts later calls into the queue.
        if (result == 1) {
            waitingForRetry = true;
        }
        lastCallTime = System.currentTimeMillis();
        return result;
    }

    private void processNextPending() {
        // Leaves the queue untouched so the foreground listener can drain it later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppStatusManager.getInstance().isAppForeground()) {
            return;
        }
        Integer pendingId;
        synchronized (pendingJobIds) {
            pendingId = pendingJobIds.poll();
        }
        // Any earlier scheduled retry is cancelled before this attempt decides what comes next.
        mainHandler.removeCallbacks(retryRunnable);
        if (pendingId != null) {
            final Context context = DownloadComponentManager.getAppContext();
            // Off the main thread the install is posted to it, so it runs later while the next
            // retry is scheduled right away.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        installAndRecord(context, pendingId, false);
                    }
                });
            } else {
                installAndRecord(context, pendingId, false);
            }
            // A fixed 20000 ms keeps draining one id per cycle until the queue is empty.
            mainHandler.postDelayed(retryRunnable, 20 * 1000L);
        } else {
            // An empty queue ends the cycle, allowing direct installs again below Q.
            waitingForRetry = false;
        }
    }

    /**
     * With lastCallTime starting at 0, the first call is never treated as recent.
     */
    private boolean isRecentlyCalled() {
        return System.currentTimeMillis() - lastCallTime < 1000L;
    }

    /**
     * 处理下一个等待中的任务
     */
    void resumePending(DownloadInfo downloadInfo, String fileName) {
        // Both arguments only gate the drain; neither is passed on.
        if (downloadInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        processNextPending();
    }

    /*
     * 以软引用保存跳转Activity
     */
    public void setPendingActivity(JumpUnknownSourceActivity activity) {
        // A soft reference lets the activity be reclaimed under memory pressure, so
        // takePendingActivity may return null.
        this.pendingActivity = new SoftReference<JumpUnknownSourceActivity>(activity);
    }

    public JumpUnknownSourceActivity takePendingActivity() {
        // The reference is cleared after reading, so a second call returns null until a new
        // activity is set.
        JumpUnknownSourceActivity result = pendingActivity == null ? null : pendingActivity.get();
        pendingActivity = null;
        return result;
    }

    /**
     * The instance is created on first getInstance call, and class initialization makes that
     * creation happen once.
     */
    private static class SingletonHolder {
        private static final JobLauncher INSTANCE = new JobLauncher();
    }

}
