// Stand-in for the download API's default status listener, kept so a download always has one: it does nothing.
package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DefaultStatusChangeListener implements DownloadStatusChangeListener {
    @Override public void onIdle() { }
    @Override public void onDownloadStart(DownloadModel model, DownloadController controller) { }
    @Override public void onDownloadActive(DownloadShortInfo info, int percent) { }
    @Override public void onDownloadPaused(DownloadShortInfo info, int percent) { }
    @Override public void onDownloadFailed(DownloadShortInfo info) { }
    @Override public void onDownloadFinished(DownloadShortInfo info) { }
    @Override public void onInstalled(DownloadShortInfo info) { }
}
