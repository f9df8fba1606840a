/*
 * Callbacks that follow a download from idle through start, progress, finish or failure, to
 * install.
 */
package ad.listener;

public interface DownloadListener2 {
    void onIdle();

    void onDownloadStart();

    void onDownloaded(String url, String id);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();

    void onProgress(long progress, long all);
}
