// Stand-in for the download engine's notification click callback, which a host app may register for a task.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface INotificationClickCallback {
    boolean onClickWhenSuccess(DownloadInfo info);

    boolean onClickWhenUnSuccess(DownloadInfo info);

    boolean onClickWhenInstalled(DownloadInfo info);
}
