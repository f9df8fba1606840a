/*
 * Turns app-downloader lifecycle callbacks into ad-side work. The status and package callbacks
 * look up the download id through Downloader to get a DownloadInfo. onDownloadStatus and
 * onDownloadFailed then find its AdDownloadInfo through DownloadStore, and a callback stops when a
 * lookup it needs fails. Status updates are routed by type to AdEventSender events or, for type 1,
 * to finish handling and possible scheduling through AdDownloadHandler. Failures are recorded and
 * then reported, and package changes clear cached data through DownloadCleaner. Install
 * interception and the auto-install flag are handed to the interceptor from DownloadComponents and
 * to DownloadCleaner.
 */
package com.ss.android.downloadlib.callback;

import app.strings.StringLookup;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventHandler;
import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.appdownloader.callback.DownloadActionHandler;

import org.json.JSONObject;

/**
 * 下载事件回调
 */
public class DownloadActionListener implements DownloadActionHandler {
    private Context appContext;

    public DownloadActionListener(Context context) {
        // A null context throws here. Only the application context of the one passed in is kept,
        // and the Downloader lookups below use it.
        appContext = context.getApplicationContext();
    }

    @Override
    public void openAppPage(Context ctx, String packageName) {
        // Only the package name is passed on to DownloadEventHandler.onPackageInstalled.
        DownloadEventHandler.getInstance().onPackageInstalled(packageName);
    }

    @Override
    public void onDownloadStatus(int downloadId, int type, String url, int status, long totalBytes) {
        if (appContext == null) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // A record whose status is 0 is treated like a missing one and produces no event.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }
        AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if(adInfo == null) return;
        // The type value picks the work to do, and types other than 1, 3, 5, 6 and 7 are ignored.
        // Type 3 sends an event whose extras carry the size fields added by DownloadEventHandler.
        // Types 5, 6 and 7 send events with a label and the ad record only.
        switch (type) {
            case 3:
                JSONObject extra = DownloadEventHandler.appendSizeInfo(new JSONObject(), downloadInfo);
                AdEventSender.getInstance().sendEventWithLabelAndExtras(StringLookup.get("", ""), StringLookup.get("", ""), extra, adInfo);
                break;
            case 1:
                DownloadEventHandler.handleDownloadFinished(downloadInfo, adInfo);
                // Scheduling happens only when the MIME type equals the looked-up string. A null
                // MIME type just fails the equals check.
                if (StringLookup.get("", "").equals(downloadInfo.getMimeType())) {
                    AdDownloadHandler.getInstance()
                            .scheduleAdDownload(downloadInfo, adInfo.getAdId()
                                    , adInfo.getExtraValue(), adInfo.getPackageName()
                                    , downloadInfo.getTitle(), adInfo.getLogExtra()
                                    , downloadInfo.getTargetFilePath());
                }
                break;
            case 5:
                AdEventSender.getInstance().sendEventWithLabel(StringLookup.get("", ""), StringLookup.get("", ""), adInfo);
                break;
            case 6:
                AdEventSender.getInstance().sendEventWithLabel(StringLookup.get("", ""), StringLookup.get("", ""), adInfo);
                break;
            case 7:
                AdEventSender.getInstance().sendEventWithLabel(StringLookup.get("", ""), StringLookup.get("", ""), adInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldInterceptInstall(int downloadId, boolean isAsyncInstall) {
        // With no interceptor configured, this returns false and no install is intercepted.
        if (DownloadComponents.getInterceptor() != null) {
            return DownloadComponents.getInterceptor().shouldIntercept(isAsyncInstall);
        }
        return false;
    }

    @Override
    public void onDownloadFailed(DownloadInfo info) {
        if(info == null) return;
        // The failure is recorded first, whichever event the setting selects below.
        DownloadEventRecorder.getInstance().record(info);
        DownloadSetting setting = DownloadSetting.obtain(info.getId());
        // The setting is read for this download id with a default of 1, so a download without it
        // takes the sendDownloadFinished branch, and any other value sends a status event instead.
        if(setting.optInt(StringLookup.get("", ""), 1) == 1) {
            AdEventSender.getInstance().sendDownloadFinished(info, new BaseException(1012, ""));
        } else {
            AdEventSender.getInstance().sendDownloadStatus(info, new BaseException(1012, ""));
        }
    }

    @Override
    public void onDownloadPackageChanged(int downLoadId, int status, String bytesCurr, String packageName, String bytesAll) {
        if (appContext == null) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downLoadId);
        // Only a download in status -3 gets the new package name and a cache clear; in any other
        // status, or with no record, nothing happens.
        if (downloadInfo != null && downloadInfo.getStatus() == -3) {
            downloadInfo.setPackageName(packageName);
            DownloadCleaner.getInstance().clearDownloadCache(appContext, downloadInfo);
        }
    }

    @Override
    public boolean isAutoInstallEnabled() {
        return DownloadCleaner.getInstance().isEnabled();
    }
}
