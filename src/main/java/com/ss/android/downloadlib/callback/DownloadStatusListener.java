/*
 * Reacts to download state changes and to the downloader's cache sync succeeding. A state change
 * updates the ad record's stored download status, saves it through AdModelStorage and sends an
 * event with download details. Repeated non-click changes are reported only once. After a
 * successful sync, a task posted with a 5000 ms delay walks the cached ad records. Based on
 * install state and download status, it schedules one of three DownloadEventScheduler checks, each
 * capped by a counter kept in the download's sp values.
 */
package com.ss.android.downloadlib.callback;

import app.strings.StringLookup;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.appdownloader.callback.DownloadStatusChangeListener;
import com.ss.android.socialbase.downloader.depend.IDownloadCacheSyncStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加下载过程事件回调
 */
public class DownloadStatusListener implements DownloadStatusChangeListener, IDownloadCacheSyncStatusListener {
    @Override
    public void onDownloadChanged(final DownloadInfo downloadInfo, boolean clicked) {
        if(downloadInfo == null) return;
        // The real status, not getStatus(), is what the report carries.
        reportDownloadEvent(downloadInfo, downloadInfo.getRealStatus(), clicked);
    }

    @Override
    public void onCacheSyncStatus(List<DownloadInfo> list) {

    }

    @Override
    public void onSuccess() {
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ad model loading is started before getAdModels() is read, and the loop then
                // works on the values present at that moment.
                DownloadStore.getInstance().loadAdModelsAsync();
                Collection<AdDownloadInfo> infoList = DownloadStore.getInstance().getAdModels().values();
                Iterator<AdDownloadInfo> iterator = infoList.iterator();
                while (iterator.hasNext()){
                    AdDownloadInfo adInfo = iterator.next();
                    // The ad record's position serves as the download id, and 0 means there is no
                    // download to check.
                    int downloadId = adInfo.getPosition();
                    if(downloadId == 0){
                        continue;
                    }
                    DownloadSetting settings = DownloadSetting.obtain(downloadId);
                    // Records whose setting for this download is not 1 are skipped.
                    if(settings.optInt(StringLookup.get("", "")) != 1){
                        continue;
                    }
                    DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponents.getAppContext()).getDownloadInfo(downloadId);
                    if (downloadInfo == null) {
                        continue;
                    }
                    // The continue statements make the three branches exclusive: installed and not
                    // older than the file first, then status -2, then a downloaded file not yet
                    // installed. Each branch compares a stored count with a configured limit
                    // (default 1), and schedules and increments only while the count is below it.
                    // Example: stored 0 and limit 1 give 0 < 1, so it schedules and stores "1". On
                    // the next sync 1 < 1 is false, so nothing is scheduled.
                    if (AppUtils.isAdModelInstalled(adInfo) && !AppUtils.isInstalledOlderThanFile(adInfo.getPackageName())) {
                        int currentTimes = downloadInfo.getSpIntVal(StringLookup.get("", ""));
                        int newTimes = settings.optInt(StringLookup.get("", ""), 1);
                        if (currentTimes < newTimes) {
                            DownloadEventScheduler.getInstance().scheduleAppInstallCheck(adInfo);
                            // The count is written as a string and read back as an int by
                            // getSpIntVal.
                            downloadInfo.setSpValue(StringLookup.get("", ""), String.valueOf(currentTimes + 1 ));
                        }
                        continue;
                    }
                    if (downloadInfo.getRealStatus() == -2) {
                        int currentTimes = downloadInfo.getSpIntVal(StringLookup.get("", ""));
                        int newTimes = settings.optInt(StringLookup.get("", ""), 1);
                        if (currentTimes < newTimes) {
                            DownloadEventScheduler.getInstance().scheduleDefaultWifiReserve(adInfo);
                            downloadInfo.setSpValue(StringLookup.get("", ""), String.valueOf(currentTimes + 1 ));
                        }
                        continue;
                    }
                    if (downloadInfo.getRealStatus() == -3 && DownloadUtils.isFileDownloaded(downloadInfo) && !AppUtils.isAdModelInstalled(adInfo)) {
                        int currentTimes = downloadInfo.getSpIntVal(StringLookup.get("", ""));
                        int newTimes = settings.optInt(StringLookup.get("", ""), 1);
                        if (currentTimes < newTimes) {
                            DownloadEventScheduler.getInstance().scheduleInstallCheck(adInfo);
                            downloadInfo.setSpValue(StringLookup.get("", ""), String.valueOf(currentTimes + 1 ));
                        }
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void onStart() {

    }

    /**
     * A click sets the ad's stored download status to the failed-resume count. A non-click sets it
     * to -1, but only when it is not already -1; otherwise it returns without saving or sending.
     * Example: a click after 2 failed resumes stores 2, the next non-click stores -1 and reports,
     * and a further non-click does nothing.
     */
    @WorkerThread
    public void reportDownloadEvent(DownloadInfo downloadInfo, int realStatus, boolean isClick) {
        // Loading is started before findByDownloadInfo looks up the ad record for this download.
        DownloadStore.getInstance().loadAdModelsAsync();
        AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if(adInfo == null) return;
        try {
            if (isClick) {
                adInfo.setDownloadStatus(downloadInfo.getFailedResumeCount());
            } else if (adInfo.getDownloadStatus() != -1) {
                adInfo.setDownloadStatus(-1);
            } else {
                return;
            }
            // The record is saved before the extras are built, so a failure while filling the JSON
            // still leaves the new status stored.
            AdModelStorage.getInstance().save(adInfo);
            JSONObject extra = new JSONObject();
            extra.put(StringLookup.get("", ""), downloadInfo.getId());
            extra.put(StringLookup.get("", ""), downloadInfo.getName());
            extra.put(StringLookup.get("", ""), downloadInfo.getUrl());
            extra.put(StringLookup.get("", ""), downloadInfo.getDownloadTime());
            extra.put(StringLookup.get("", ""), realStatus);
            extra.put(StringLookup.get("", ""), downloadInfo.getCurBytes());
            extra.put(StringLookup.get("", ""), downloadInfo.getTotalBytes());
            extra.put(StringLookup.get("", ""), downloadInfo.isOnlyWifi() ? 1 : 0);
            extra.put(StringLookup.get("", ""), downloadInfo.getChunkCount());
            // 1 marks a click-driven report and 2 a non-click one.
            extra.put(StringLookup.get("", ""), isClick ? 1 : 2);
            extra.put(StringLookup.get("", ""), downloadInfo.getFailedResumeCount());
            AdEventSender.getInstance().sendEventWithLabelAndExtras(StringLookup.get("", ""), StringLookup.get("", ""), extra, adInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
