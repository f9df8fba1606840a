// Stand-in for the download engine's notification event listener, which a host app may register for a task.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadNotificationEventListener {
    String getNotifyProcessName();

    void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra);

    boolean interceptAfterNotificationSuccess(boolean showNotification);
}
