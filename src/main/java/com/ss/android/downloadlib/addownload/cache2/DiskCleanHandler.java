/*
 * Frees external storage when a download finds too little room, as the disk-space handler that
 * receives the free and requested byte counts. cleanUpDisk runs only when the download's setting
 * enables it and enough time has passed since the last cleanup recorded in CacheManager. It then
 * runs the app's clean listener and both CacheCleaner passes, may sleep briefly if space is still
 * short, logs and reports before and after sizes, and calls the callback only once the requested
 * size fits. setDownloadId should be called first so settings and reports use the right download.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.strings.StringLookup;

import com.ss.android.download.api.config.DownloadCleanListener;
import com.ss.android.downloadlib.DownloadEventHandler;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.util.AdLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * 磁盘空间清理处理器
 */
public class DiskCleanHandler implements IDownloadDiskSpaceHandler {

    /**
     * Stays 0 until setDownloadId is called, and then settings and reports are looked up for id 0.
     */
    private int downloadId;

    /**
     * 设置下载ID（用于获取配置和下载信息）
     */
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public boolean cleanUpDisk(long freeBytesExternal, long requestSize, IDownloadDiskSpaceCallback callback) {
        DownloadSetting setting = DownloadSetting.obtain(downloadId);

        // 检查是否启用清理功能
        if (!shouldCleanUp(setting)) {
            return false;
        }

        long cleanStartTime = System.currentTimeMillis();
        // Stamped before cleaning starts, so a call arriving during a long cleanup is already
        // throttled by shouldCleanUp.
        CacheManager.getInstance().updateLastCleanTime();
        long freeSpaceBefore = AppUtils.getExternalAvailableSpace(0);

        // 阶段1: 执行清理操作
        runCleanup();

        long freeSpaceAfterCache = AppUtils.getExternalAvailableSpace(0);
        long cleanTime = System.currentTimeMillis() - cleanStartTime;
        long delayTime = 0;

        // 阶段2: 检查空间是否足够，不够则延迟清理
        if (freeSpaceAfterCache < requestSize) {
            delayTime = delayCleanup(setting);
            if (delayTime > 0) {
                freeSpaceAfterCache = AppUtils.getExternalAvailableSpace(0);
            }
        }

        AdLogger.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + requestSize
                + StringLookup.lookup("", "") + freeSpaceAfterCache
                + StringLookup.lookup("", "") + (freeSpaceAfterCache - freeSpaceBefore), null);

        // 上报清理结果
        reportCleanResult(freeSpaceBefore, freeSpaceAfterCache, requestSize, cleanTime, delayTime);

        // With space still short the method returns false and the callback is never invoked.
        if (freeSpaceAfterCache < requestSize) {
            return false;
        }

        // 阶段3: 通知清理完成回调
        if (callback != null) {
            callback.onDiskCleaned();
        }
        return true;
    }

    /**
     * 判断是否需要执行清理
     */
    private boolean shouldCleanUp(DownloadSetting setting) {
        // 检查是否启用清理
        if (setting.optInt(StringLookup.lookup("", ""), 0) != 1) {
            return false;
        }

        // 检查清理频率阈值
        long cleanInterval = setting.optLong(StringLookup.lookup("", ""), 10 * 60 * 1000);
        long timeSinceLastClean = System.currentTimeMillis() - CacheManager.getInstance().getLastCleanTime();
        return timeSinceLastClean >= cleanInterval;
    }

    /**
     * 执行清理操作
     */
    private void runCleanup() {
        DownloadCleanListener listener = DownloadComponents.getDownloadCleanListener();
        if (listener != null) {
            listener.clean();
        }

        // 清理过期下载
        CacheCleaner.cleanExpiredDownloads();
        // 清理过期的已完成下载文件
        CacheCleaner.cleanExpiredCompletedDownloads();
    }

    /**
     * 延迟清理逻辑
     *
     * @return 延迟时间（毫秒），0表示无延迟
     */
    private long delayCleanup(DownloadSetting setting) {
        // The configured wait is capped at 5000 ms, so a setting of 12000 sleeps 5 seconds; 0 or a
        // negative value skips the sleep and returns 0.
        long delayTime = setting.optLong(StringLookup.lookup("", ""), 0);
        if (delayTime <= 0) {
            // 不需要延迟，直接返回
            return 0;
        }

        // 限制最大延迟为5秒
        if (delayTime > 5000) {
            delayTime = 5000;
        }

        AdLogger.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + delayTime, null);
        try {
            // Sleeps on the calling thread; on interrupt the exception is printed, the interrupt
            // status is left cleared, and the full capped delay is still returned.
            Thread.sleep(delayTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AdLogger.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""), null);
        return delayTime;
    }

    /**
     * 上报清理结果
     */
    private void reportCleanResult(long freeSpaceBefore, long freeSpaceAfter, long requestSize,
                                   long cleanTime, long delayTime) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponents.getContext())
                .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }

        // Counted as enough only when free space is strictly greater than the request.
        boolean isSpaceEnough = freeSpaceAfter > requestSize;
        try {
            // Reporting failures are printed and swallowed so they cannot change the result of
            // cleanUpDisk.
            DownloadEventHandler.getInstance().reportDownloadTimings(
                    downloadInfo, freeSpaceBefore, freeSpaceAfter, requestSize,
                    cleanTime, delayTime, isSpaceEnough);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
