// Stand-in for the ad download library's bundle of one ad download: its model, event labels and controls.
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class DownloadBundle {
    public long downloadId;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;
}
