// Stand-in for the MobAd SDK's load timer: runs the timeout task on the handler once the time has passed.
package com.ixtavio.mobad.base;

import android.os.Handler;

public class TimeoutController {
    private final Handler handler;
    private final Runnable task;

    public TimeoutController(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void start(long timeoutMillis) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, timeoutMillis);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }

    public void cancel() {
        stop();
    }
}
