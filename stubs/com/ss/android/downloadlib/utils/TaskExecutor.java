// Stand-in for the ad download library's loader runner: runs a loading task on the engine's worker threads.
package com.ss.android.downloadlib.utils;

import android.os.AsyncTask;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    @SafeVarargs
    public static <P, R> void execute(AsyncTask<P, ?, R> task, P... params) {
        Executor executor = DownloadComponentManager.getCPUThreadExecutor();
        task.executeOnExecutor(executor, params);
    }
}
