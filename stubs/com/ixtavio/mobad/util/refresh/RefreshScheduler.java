// Stand-in for the MobAd SDK's refresh throttle: a request starts the callback's task at most once per interval,
// never while one runs, and at most maxCount times.
package com.ixtavio.mobad.util.refresh;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

public class RefreshScheduler {

    public interface TaskCallback {
        void onTask(LocationTask task);
    }

    /** One refresh run; the callback calls {@link #execute()} when it is done. */
    public final class LocationTask {
        public void execute() {
            running.set(false);
        }
    }

    private final TaskCallback callback;
    private final int maxCount;
    private final long intervalMillis;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private long lastRun = -1;
    private int count;

    public RefreshScheduler(TaskCallback callback, int maxCount, long intervalMillis) {
        this.callback = callback;
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }

    public void request() {
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            if (count >= maxCount || (lastRun >= 0 && now - lastRun < intervalMillis)) {
                return;
            }
            if (!running.compareAndSet(false, true)) {
                return;
            }
            lastRun = now;
            count++;
        }
        callback.onTask(new LocationTask());
    }
}
