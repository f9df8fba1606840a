// Stand-in for the Noah SDK's load scheduler: runs the posted ADN results on a worker thread.
package com.elravo.sdk.util;

public class TaskScheduler {
    private final long timeoutMs;

    public TaskScheduler(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public void post(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }

    public void executeAll(java.util.List<Runnable> tasks) {
        for (Runnable r : tasks) {
            ThreadUtils.execute(r);
        }
    }
}
