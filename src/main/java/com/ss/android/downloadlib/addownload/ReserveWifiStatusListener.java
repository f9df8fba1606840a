/*
 * Reports each change of a download's reserve-on-Wi-Fi status as an ad event. The ad record for
 * the download is looked up in DownloadStore, the old and new status values are put into a JSON
 * extra, and AdEventSender sends it as a labeled event for that ad.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveWifiStatusListener implements IReserveWifiStatusListener {
    @Override
    public void onStatusChanged(final DownloadInfo downloadInfo, int status, int oldStatus) {
        AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(StringLookup.lookup("", ""), oldStatus);
            extra.putOpt(StringLookup.lookup("", ""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
    }
}
