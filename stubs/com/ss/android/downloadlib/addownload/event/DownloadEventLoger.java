// Stand-in for the ad download library's download event log: writes a finished ad download to the system log.
package com.ss.android.downloadlib.addownload.event;

import android.util.Log;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public final class DownloadEventLoger {
    private DownloadEventLoger() {
    }

    public static void onDownloadComplete(DownloadInfo info, long adId, String logExtra, String packageName) {
        Log.i("DownloadEventLoger", "download complete: ad " + adId + ", task " + (info == null ? 0 : info.getId())
                + ", package " + packageName);
    }
}
