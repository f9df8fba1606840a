// Stand-in for the MobAd SDK's delayed task: schedule runs the task on the main thread after the delay unless
// cancelled first (a new schedule replaces a pending one); once destroyed it schedules nothing.
package com.ixtavio.mobad.loader2;

import android.os.Handler;
import android.os.Looper;

public class DelayedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private volatile boolean destroyed;

    public DelayedTask(Runnable task) {
        this.task = task;
    }

    public void schedule(long delayMs) {
        handler.removeCallbacks(task);
        if (!destroyed) {
            handler.postDelayed(task, delayMs);
        }
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }

    public void destroy() {
        destroyed = true;
        cancel();
    }
}
