// Stand-in for the Qy ad SDK's app-download listener: start, progress, pause, completion, failure, cancel.
package com.norvabex.sspsdk.download;

public interface DownloadListener2 {
    void onStart(String cacheKey, long total, long done);

    void onProgress(String cacheKey, long done, float percent, float speed);

    void onDownloadFailed(String cacheKey);

    void onComplete(String cacheKey, String token, String filePath);

    void onPaused(String cacheKey, float percent);

    void onCancel();
}
