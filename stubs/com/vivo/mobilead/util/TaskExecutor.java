// Stand-in for the vivo ad SDK's callback executor: runs the SDK's callbacks on the main thread.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        main.post(task);
    }
}
