// Stand-in for the Qy ad SDK's task scheduler: work on the default pool, UI work on the main thread.
package com.norvabex.sspsdk.threadpool;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable task) {
        ThreadManager.getDefaultPool().execute(task);
    }

    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
