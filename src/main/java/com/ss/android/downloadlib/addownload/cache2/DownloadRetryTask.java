/*
 * Handles a download that stopped for lack of disk space. It works out how many more bytes the
 * download needs, runs the same cleanup passes as DiskCleanHandler plus an optional external-cache
 * wipe, and restarts the download when enough space is free. Otherwise it hands the shortfall to
 * the app's retry listener if one is set, or sends an event. Nothing happens for a null download
 * or one with no matching ad record in DownloadStore.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载重试任务
 * 负责磁盘不足时的清理和重试逻辑
 */
public class DownloadRetryTask implements Runnable {

    private DownloadInfo downloadInfo;

    public DownloadRetryTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        if (downloadInfo == null) {
            return;
        }

        AdDownloadInfo adDownloadInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }

        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adDownloadInfo);

        // 计算所需的磁盘空间
        double multiplier = DownloadSettingHelper.getDoubleSetting(downloadInfo.getId()) + 1.0;
        long totalSpace = Double.valueOf(
                multiplier * downloadInfo.getTotalBytes()
        ).longValue();
        long requestSize = totalSpace - downloadInfo.getCurBytes();

        // Sampled before cleanup so the freed amount can be reported if the restart goes ahead.
        long freeSpaceBefore = AppUtils.getExternalAvailableSpace(0);

        // 执行清理
        if (DownloadComponents.getRetryListener() != null) {
            DownloadComponents.getRetryListener().clearCache();
        }
        CacheCleaner.cleanExpiredDownloads();
        CacheCleaner.cleanExpiredCompletedDownloads();

        // 根据配置决定是否清理外部缓存
        if (DownloadSettingHelper.isIntSettingOn(adDownloadInfo.getPosition())) {
            CacheCleaner.cleanExternalCache(DownloadComponents.getContext());
        }

        long freeSpaceAfter = AppUtils.getExternalAvailableSpace(0);
        boolean isSpaceEnough = freeSpaceAfter >= requestSize;

        if (isSpaceEnough) {
            // 空间足够，直接重启下载
            adDownloadInfo.setSavePath(StringLookup.lookup("", ""));
            AdModelStorage.getInstance().save(adDownloadInfo);

            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringLookup.lookup("", ""), freeSpaceAfter - freeSpaceBefore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adDownloadInfo);
            Downloader.getInstance(DownloadComponents.getContext()).restart(downloadInfo.getId());
            return;
        }

        // 空间不足，尝试交给监听器处理
        if (DownloadComponents.getRetryListener() != null) {
            adDownloadInfo.setDownloadFinished(false);

            // 注册回调
            CacheManager.getInstance().registerListener(adDownloadInfo.getTaskKey2(), new CacheCallback() {
            });

            // 调用监听器
            boolean listenerHandled = DownloadComponents.getRetryListener()
                    .requestDiskSpace(downloadInfo.getId(), downloadInfo.getUrl(), true, requestSize);

            // A true result marks the ad record as timeout-checked; false leaves it changed only
            // by setDownloadFinished(false) above.
            if (listenerHandled) {
                // 监听器已处理
                adDownloadInfo.setTimeoutChecked(true);
            }
        } else {
            // 没有设置监听器，上报事件
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringLookup.lookup("", ""), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adDownloadInfo);
        }
    }
}
