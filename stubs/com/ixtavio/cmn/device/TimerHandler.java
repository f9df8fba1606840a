// Stand-in for the SDK's timer handler: holds the task that its owner runs on the given executor.
package com.ixtavio.cmn.device;

import java.util.concurrent.Executor;

public class TimerHandler {
    private final Executor executor;
    private final Runnable task;

    public TimerHandler(Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }
}
