// Stand-in for the download engine's retry scheduler: a retry runs the failed task again.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;

public final class RetryScheduler {
    private static final RetryScheduler INSTANCE = new RetryScheduler();

    private RetryScheduler() {
    }

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }

    public void doSchedulerRetry(int id) {
        if (DownloadComponentManager.getAppContext() != null) {
            Downloader.getInstance(DownloadComponentManager.getAppContext()).restart(id);
        }
    }

    /** Schedules the task's retry: it runs again now. */
    public void tryStartScheduleRetry(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        doSchedulerRetry(info.getId());
    }
}
