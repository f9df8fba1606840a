/*
 * Maps one task's events onto AdStatus codes: progress becomes state 1 with its percentage,
 * failure becomes 6 at 0, completion becomes 5 at 100 with the file path, and pause becomes 2 at
 * the paused percentage.
 */
package com.norvabex.sspsdk.ad.cache;

import com.norvabex.sspsdk.download.DownloadListener2;

// 下载回调适配器，将下载事件转发给 AdStatusManager 持有的监听器。
// 将下载细节（进度、路径）包装为 AdStatus 并通知对应 cacheKey 的所有回调。
class DownloadCallbackAdapter implements DownloadListener2 {

    final AdStatusManager owner;

    DownloadCallbackAdapter(AdStatusManager owner) {
        this.owner = owner;
    }

    /**
     * Start and cancel produce no status, so listeners first hear of a new task from its first
     * progress event.
     */
    @Override
    public void onStart(String cacheKey, long total, long done) {
    }

    @Override
    public void onProgress(String cacheKey, long total, float pct, float speed) {
        int DOWNLOADING = 1;
        AdStatus status = new AdStatus(DOWNLOADING, pct);
        owner.notifyListeners(cacheKey, status);
    }

    @Override
    public void onDownloadFailed(String cacheKey) {
        AdStatus status = new AdStatus(6, 0);
        owner.notifyListeners(cacheKey, status);
    }

    @Override
    public void onComplete(String cacheKey, String token, String filePath) {
        AdStatus status = new AdStatus(5, 100f, filePath);
        owner.notifyListeners(cacheKey, status);
    }

    @Override
    public void onPaused(String cacheKey, float seekPct) {
        AdStatus status = new AdStatus(2, seekPct);
        owner.notifyListeners(cacheKey, status);
    }

    @Override
    public void onCancel() {
    }
}
