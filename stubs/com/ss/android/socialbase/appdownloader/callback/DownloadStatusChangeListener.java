// Stand-in for the download library's listener of a task's status changes.
package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStatusChangeListener {
    void onDownloadChanged(DownloadInfo downloadInfo, boolean clicked);
}
