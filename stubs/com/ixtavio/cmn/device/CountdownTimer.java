// Stand-in for the SDK's countdown: start(ms) (or schedule(ms), as the template views name it) runs the task on the
// handler's thread once the time is up, unless cancel() or release() comes first.
package com.ixtavio.cmn.device;

import android.os.Handler;

public class CountdownTimer {
    private final Handler handler;
    private final Runnable task;

    public CountdownTimer(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void start(long durationMs) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, Math.max(0L, durationMs));
    }

    public void schedule(long delayMs) {
        start(delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }

    public void release() {
        cancel();
    }
}
