/*
 * Rate-limits calls to a ThrottleLoader using two gaps, measured from the start of the
 * still-pending load and from the finish of the last one. request checks both gaps without the
 * lock, rechecks them under it, records the start and installs a fresh callback as
 * pendingCallback, then calls load. When that callback fires, onRequestDone clears the start time
 * and stamps the finish time, but only while it is still the pending callback. A completion from a
 * load that a later request superseded is therefore ignored.
 */
package com.ixtavio.cmn.biz.requeststatistic.cache;

import app.strings.StringLookup;

import android.os.SystemClock;

import com.ixtavio.cmn.log.Logger2;

public class RequestThrottle {
    public interface ThrottleCallback {
        void onSuccess();
        void onFail();
    }

    public interface ThrottleLoader {
        void load(ThrottleCallback callback);
    }

    private int minStartInterval;
    private int minFinishInterval;
    /**
     * -1 means no time recorded; the checks use > 0, so this value turns the matching gap off.
     */
    private volatile long lastStartTime = -1;
    private volatile long lastFinishTime = -1;
    private Object lock = new Object();
    private ThrottleCallback pendingCallback;
    private ThrottleLoader loader;

    public RequestThrottle(ThrottleLoader loader, int minStartInterval) {
        this(loader, minStartInterval, 0);
    }

    public RequestThrottle(ThrottleLoader loader, int minStartInterval, int minFinishInterval) {
        this.loader = loader;
        this.minStartInterval = minStartInterval;
        this.minFinishInterval = minFinishInterval;
    }

    private void onRequestDone(ThrottleCallback doneCallback) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + (doneCallback != pendingCallback));
        // Quick check without the lock; it is repeated inside the lock because pendingCallback may
        // change between the two reads.
        if (doneCallback != pendingCallback) {
            return;
        }

        synchronized (lock) {
            if (pendingCallback == doneCallback) {
                lastStartTime = -1;
                lastFinishTime = SystemClock.elapsedRealtime();
                pendingCallback = null;
            }
        }
    }

    public void request() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. With
        // minStartInterval 5000 and a load begun at 10000, a call at 12000 returns because 5000 >
        // 2000, while one at 16000 proceeds.
        if (lastStartTime > 0 && minStartInterval > SystemClock.elapsedRealtime() - lastStartTime) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }

        // With the default minFinishInterval of 0 this test never stops a call, since the elapsed
        // time is never negative.
        if (lastFinishTime > 0 && minFinishInterval > SystemClock.elapsedRealtime() - lastFinishTime) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }

        ThrottleCallback throttleCallback = null;
        synchronized (lock) {
            if (lastStartTime > 0 && minStartInterval > SystemClock.elapsedRealtime() - lastStartTime) {
                return;
            }

            if (lastFinishTime > 0 && minFinishInterval > SystemClock.elapsedRealtime() - lastFinishTime) {
                return;
            }

            lastStartTime = SystemClock.elapsedRealtime();
            // Clearing the finish time leaves only the start gap in force until this load
            // completes.
            lastFinishTime = -1;

            throttleCallback = new ThrottleCallback(){
                @Override
                public void onFail() {
                    onRequestDone(this);
                }

                @Override
                public void onSuccess() {
                    onRequestDone(this);
                }
            };
            pendingCallback = throttleCallback;
        }
        // load is called after the lock is released, so the loader's work does not hold the lock
        // against other request callers.
        loader.load(throttleCallback);
    }
}
