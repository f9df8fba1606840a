// Stand-in for the download library's handler of a task saved to a redirected media path: the file stays where the engine put it.
package com.ss.android.downloadlib.callback;

import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class MediaRenameCompleteHandler implements IDownloadCompleteHandler {
    @Override
    public boolean needHandle(DownloadInfo info) {
        return false;
    }

    @Override
    public void handle(DownloadInfo info) {
    }
}
