// Stand-in for the SDK's one-shot timer: schedule(ms) runs the task on the given executor after the delay, unless
// cancel() comes first.
package com.ixtavio.cmn.device;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Timer {
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor();
    private final Executor executor;
    private final Runnable task;
    private ScheduledFuture<?> pending;

    public Timer(Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    public synchronized void schedule(long delayMs) {
        cancel();
        pending = CLOCK.schedule(() -> executor.execute(task), Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }
}
