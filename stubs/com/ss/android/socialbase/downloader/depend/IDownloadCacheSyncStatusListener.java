// Stand-in for the downloader's listener of the task cache sync (start, the synced tasks, done).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface IDownloadCacheSyncStatusListener {
    void onStart();

    void onCacheSyncStatus(List<DownloadInfo> list);

    void onSuccess();
}
