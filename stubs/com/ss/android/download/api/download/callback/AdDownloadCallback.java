// Stand-in for the download API's listener of ad downloads that failed, finished or got installed.
package com.ss.android.download.api.download.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface AdDownloadCallback {
    void onDownloadFailed(DownloadInfo info);

    void onDownloadFinished(DownloadInfo info, String packageName);

    void onInstalled(DownloadInfo info, String packageName);
}
