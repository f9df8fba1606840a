// Stand-in for the download engine's listener of a request's states.
package com.ixtavio.cmn.func.dl.base;

import com.ixtavio.cmn.func.dl.base.exception.DlException;

public interface DownloadListener {
    void notifyStart(DownloadRequest request, DownloadResponse response);

    void notifyError(DownloadRequest request, DownloadResponse response, DlException e);

    void notifyConnected(DownloadRequest request, DownloadResponse response);

    void notifyProgress(DownloadRequest request, DownloadResponse response);

    void notifyPaused(DownloadRequest request, DownloadResponse response);

    void notifyCanceled(DownloadRequest request, DownloadResponse response);

    void notifyCompleted(DownloadRequest request, DownloadResponse response);
}
