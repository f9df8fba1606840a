// Stand-in for the download engine's client interface (what DownloadProxy hands on to).
package com.ixtavio.cmn.func.dl.base;

public interface Downloader {
    void setConfig(DownloadConfig config);

    void start(DownloadRequest request);

    void addListener(DownloadListener listener);

    void stop(DownloadRequest request);

    void removeListener(DownloadListener listener);

    void pause(DownloadRequest request);

    void resume(DownloadRequest request);
}
