// Stand-in for the MobAd SDK's task throttler: runs at most maxRunning tasks at once, and none for interval ms
// after one was done (a failed task lets the next one run at once).
package com.ixtavio.mobad.location.util.throttle;

import android.os.SystemClock;

public final class Throttler {
    private final int maxRunning;
    private final long intervalMs;
    private int running;
    private long lastDone = -1;

    public Throttler(int maxRunning, long intervalMs) {
        this.maxRunning = maxRunning;
        this.intervalMs = intervalMs;
    }

    public void submit(TaskCallback callback) {
        synchronized (this) {
            if (running >= maxRunning) return;
            if (lastDone >= 0 && SystemClock.elapsedRealtime() - lastDone < intervalMs) return;
            running++;
        }
        callback.onTask(new LocationTask(this));
    }

    synchronized void onEnd(boolean done) {
        running--;
        if (done) lastDone = SystemClock.elapsedRealtime();
    }
}
