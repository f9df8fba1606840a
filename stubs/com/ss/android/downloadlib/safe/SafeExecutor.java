// Stand-in for the ad download library's safe runner: runs a task and answers null when it throws.
package com.ss.android.downloadlib.safe;

import android.util.Log;

public final class SafeExecutor {
    private SafeExecutor() {
    }

    public interface Task<T> {
        T run();
    }

    public static <T> T execute(Task<T> task) {
        try {
            return task.run();
        } catch (Throwable t) {
            Log.w("SafeExecutor", "task failed", t);
            return null;
        }
    }
}
