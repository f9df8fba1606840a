// Stand-in for the download library's handler of a task's status, failure and install steps, which the ad library sets.
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadActionHandler {
    void openAppPage(Context context, String packageName);

    void onDownloadStatus(int downloadId, int type, String url, int status, long totalBytes);

    boolean shouldInterceptInstall(int downloadId, boolean isAsyncInstall);

    void onDownloadFailed(DownloadInfo info);

    void onDownloadPackageChanged(int downloadId, int status, String bytesCurr, String packageName, String bytesAll);

    boolean isAutoInstallEnabled();
}
