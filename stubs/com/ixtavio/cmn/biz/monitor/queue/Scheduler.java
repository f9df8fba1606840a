// Stand-in for the SDK's task scheduler: schedule() runs the task after the delay unless it is running; a
// schedule() while it runs makes it run once more when it reports back, up to the run limit.
package com.ixtavio.cmn.biz.monitor.queue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Scheduler {
    public interface Task {
        void run(Callback callback);
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    private final Task task;
    private final int maxRuns;
    private final int delayMs;
    private int runs;
    private boolean running;
    private boolean again;

    public Scheduler(Task task, int maxRuns, int delayMs) {
        this.task = task;
        this.maxRuns = maxRuns;
        this.delayMs = delayMs;
    }

    public synchronized void schedule() {
        if (running) {
            again = true;
            return;
        }
        if (runs >= maxRuns) {
            return;
        }
        running = true;
        runs++;
        TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                task.run(new Callback() {
                    @Override
                    public void onSuccess() {
                        finished();
                    }

                    @Override
                    public void onFailure() {
                        finished();
                    }
                });
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private synchronized void finished() {
        running = false;
        if (again) {
            again = false;
            schedule();
        }
    }
}
