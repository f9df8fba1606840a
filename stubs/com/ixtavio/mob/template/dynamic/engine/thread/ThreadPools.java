// Stand-in for the dynamic template engine's threads: one io pool, callbacks on the main thread.
package com.ixtavio.mob.template.dynamic.engine.thread;

import com.ixtavio.mob.template.dynamic.engine.executor.TaskExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static Executor ioExecutor() {
        return IO;
    }

    public static Executor callbackExecutor() {
        return TaskExecutors.getMainExecutor();
    }
}
