/*
 * Runs one Runnable on the main thread after a delay, at most once per instance. schedule stores
 * the task and a deadline and posts this object to the shared main-thread Handler. run executes
 * the task only once the deadline has passed, then clears it. resetDeadline pushes the deadline to
 * Long.MAX_VALUE, so a post that is still pending runs nothing.
 */
package com.ixtavio.mobad.download.notification;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtavio.cmn.log.Logger2;

public class DelayedTask implements Runnable {

    private Runnable task;
    /**
     * Volatile because it is written by schedule and resetDeadline and read in run on the main
     * thread. Long.MAX_VALUE means no deadline is armed.
     */
    private volatile long deadline = Long.MAX_VALUE;
    private int taskType;

    /**
     * One Handler on the main Looper for all instances, so every task runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public DelayedTask(Notifier.Builder builder) {
        taskType = builder.getType();
    }

    public void schedule(Runnable task) {
        schedule(task, 0);
    }

    public void schedule(Runnable task, long delay) {
        // A second schedule while a task is pending is only logged and dropped. The first task and
        // its delay stay in force.
        if (this.task != null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        this.task = task;

        // Clamps a negative delay, so -5 becomes 0 and the deadline equals the current elapsed
        // time.
        delay = Math.max(0, delay);
        deadline = SystemClock.elapsedRealtime() + delay;
        mainHandler.postDelayed(this, delay);
    }

    public boolean isScheduled() {
        return task != null;
    }

    public int getTaskType() {
        return taskType;
    }


    public void resetDeadline() {
        deadline = Long.MAX_VALUE;
    }

    public void cancel() {
        mainHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Guards against an early or stale post. After resetDeadline, now is always less than
        // Long.MAX_VALUE, so the task does not run.
        if (elapsedRealtime < deadline) {
            return;
        }
        if (task != null) {
            task.run();
            // Cleared after running so isScheduled turns false and schedule accepts a new task.
            task = null;
        }
    }
}
