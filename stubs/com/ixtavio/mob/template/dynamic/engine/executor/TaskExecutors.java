// Stand-in for the dynamic template engine's executors: the main thread.
package com.ixtavio.mob.template.dynamic.engine.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Executor getMainExecutor() {
        return MAIN::post;
    }
}
