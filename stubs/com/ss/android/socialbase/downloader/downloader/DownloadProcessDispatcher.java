// Stand-in for the download engine's process dispatcher: one process, no click callbacks registered, every task may resume.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;

public final class DownloadProcessDispatcher {
    private static final DownloadProcessDispatcher INSTANCE = new DownloadProcessDispatcher();

    public static DownloadProcessDispatcher getInstance() {
        return INSTANCE;
    }

    public INotificationClickCallback getNotificationClickCallback(int downloadId) {
        return null;
    }

    public boolean canResume(int downloadId) {
        return true;
    }
}
