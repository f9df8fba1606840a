// Stand-in for the download library's handler of the user's actions on a task, which a host app may set.
package com.ss.android.socialbase.appdownloader.api;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadActionHandler extends com.ss.android.socialbase.appdownloader.event.DownloadActionHandler {
    void onCancel(DownloadInfo info);
}
