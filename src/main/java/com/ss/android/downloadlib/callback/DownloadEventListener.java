package com.ss.android.downloadlib.callback;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventHandler;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;

import org.json.JSONObject;

/**
 * Forwards inner-downloader monitor events to the ad event pipeline. Each callback drops the event
 * when the download or its ad record is missing.
 */
public class DownloadEventListener implements InnerEventListener {
    @Override
    public void onEvent(int downloadId, String name, JSONObject json) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponents.getAppContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo info = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if(info == null) return;
        // For one looked-up event name, the JSON is replaced with AppUtils.copyJson's result and
        // then filled with download fields and the ad id. All other names send their JSON as
        // received.
        if (StringLookup.get("", "").equals(name)) {
            json = AppUtils.copyJson(json);
            DownloadEventHandler.fillDownloadInfo(json, downloadInfo);
            AppUtils.putJsonOpt(json, StringLookup.get("", ""), info.getAdId());
        }
        AdEventSender.getInstance().sendEventWithExtras(name, json, info);
    }

    @Override
    public void onUnityEvent(int downloadId, String unityDeliverEventTag, JSONObject json) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponents.getAppContext()).getDownloadInfo(downloadId);
        if(downloadInfo == null) return;
        AdDownloadInfo info = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if(info == null) return;
        // Unity events get no extra fields and go out under the given tag with the JSON as
        // received.
        AdEventSender.getInstance().sendLabeledEvent(unityDeliverEventTag, json, info);
    }
}
