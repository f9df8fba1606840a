// Stand-in for the download engine's listener of tasks that wait for Wi-Fi.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int from, int to);
}
