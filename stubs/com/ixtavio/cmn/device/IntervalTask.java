// Stand-in for the SDK's throttled task: trigger() runs the action unless it succeeded less than the interval ago
// (or the start delay has not passed); a failed run may be retried at the next trigger.
package com.ixtavio.cmn.device;

import android.os.SystemClock;

public class IntervalTask {
    public interface Action {
        void execute(Handle handle);
    }

    public final class Handle {
        public void success() {
            lastSuccess = SystemClock.elapsedRealtime();
        }

        public void fail() {
        }

        public void finish() {
            success();
        }
    }

    private final Action action;
    private final long notBefore;
    private final long interval;
    private long lastSuccess = Long.MIN_VALUE;

    public IntervalTask(Action action) {
        this(action, 0, 0);
    }

    public IntervalTask(Action action, long delay, long interval) {
        this.action = action;
        this.notBefore = SystemClock.elapsedRealtime() + delay;
        this.interval = interval;
    }

    public synchronized void trigger() {
        long now = SystemClock.elapsedRealtime();
        if (now < notBefore || (lastSuccess != Long.MIN_VALUE && now - lastSuccess < interval)) {
            return;
        }
        action.execute(new Handle());
    }
}
