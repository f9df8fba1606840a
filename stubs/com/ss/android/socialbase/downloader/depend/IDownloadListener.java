// Stand-in for the downloader's listener of a task: the engine tells it each status change of the task.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadListener {
    void onStatusChanged(DownloadInfo info);
}
