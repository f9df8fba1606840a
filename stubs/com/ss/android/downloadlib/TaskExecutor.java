// Stand-in for the download library's task runner: runs work on the engine's threads or later on the main thread.
package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the engine's worker threads, or on the main thread. */
    public void execute(Runnable task, boolean background) {
        if (background) {
            DownloadComponentManager.getCPUThreadExecutor().execute(task);
        } else {
            handler.post(task);
        }
    }

    public void executeDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Runs the task on the engine's worker threads. */
    public void execute(Runnable task) {
        execute(task, true);
    }

    public void submit(Runnable task) {
        execute(task, true);
    }

    /** Runs the task on a worker thread after the delay. */
    public void schedule(Runnable task, long delayMillis) {
        DownloadComponentManager.submitScheduleTask(task, delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        executeDelayed(task, delayMillis);
    }

    /** Drops the main-thread tasks still waiting. */
    public void clearCache() {
        handler.removeCallbacksAndMessages(null);
    }
}
