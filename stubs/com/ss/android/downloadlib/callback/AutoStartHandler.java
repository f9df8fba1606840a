// Stand-in for the download library's handler on a task that was not started on its own: nothing is left to do here.
package com.ss.android.downloadlib.callback;

import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AutoStartHandler implements IDownloadCompleteHandler {
    @Override
    public boolean needHandle(DownloadInfo info) {
        return false;
    }

    @Override
    public void handle(DownloadInfo info) {
    }
}
