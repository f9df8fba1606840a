// Stand-in for the download engine's listener adapter: each state passes on to the names its users implement.
package com.ixtavio.cmn.func.dl.base;

import com.ixtavio.cmn.func.dl.base.exception.DlException;

public abstract class DownloadListener2 implements DownloadListener {
    @Override
    public void notifyStart(DownloadRequest request, DownloadResponse response) {
        onStart(request, response);
    }

    @Override
    public void notifyError(DownloadRequest request, DownloadResponse response, DlException e) {
        onFailure(request, response, e);
        onFailed(request, response, e);
    }

    @Override
    public void notifyConnected(DownloadRequest request, DownloadResponse response) {
        onConnected(request, response);
    }

    @Override
    public void notifyProgress(DownloadRequest request, DownloadResponse response) {
        onProgress(request, response);
    }

    @Override
    public void notifyPaused(DownloadRequest request, DownloadResponse response) {
        onPaused(request, response);
    }

    @Override
    public void notifyCanceled(DownloadRequest request, DownloadResponse response) {
        onCanceled(request, response);
        onStopped(request, response);
    }

    @Override
    public void notifyCompleted(DownloadRequest request, DownloadResponse response) {
        onSuccess(request, response);
        onComplete(request, response);
        onFinished(request, response);
    }

    public void onStart(DownloadRequest request, DownloadResponse response) {}
    public void onConnected(DownloadRequest request, DownloadResponse response) {}
    public void onProgress(DownloadRequest request, DownloadResponse response) {}
    public void onPaused(DownloadRequest request, DownloadResponse response) {}
    public void onCanceled(DownloadRequest request, DownloadResponse response) {}
    public void onStopped(DownloadRequest request, DownloadResponse response) {}
    public void onFailure(DownloadRequest request, DownloadResponse response, DlException e) {}
    public void onFailed(DownloadRequest request, DownloadResponse response, DlException e) {}
    public void onSuccess(DownloadRequest request, DownloadResponse response) {}
    public void onComplete(DownloadRequest request, DownloadResponse response) {}
    public void onFinished(DownloadRequest request, DownloadResponse response) {}
}
