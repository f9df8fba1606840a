/*
 * Sends a timing event when the gap between two integer timestamps for an ad download exceeds a
 * per-download threshold. The on/off switch and the threshold both come from the DownloadSetting
 * for the record's position. The event goes out through AdEventSender with the gap, the end value
 * and a constant flag in its extras.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTimingReporter {

    private static volatile DownloadTimingReporter instance;

    public static DownloadTimingReporter getInstance() {
        if (instance == null) {
            // Locks on InstalledAppCache.class rather than on this class, so it shares that
            // monitor with InstalledAppCache.getInstance.
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    instance = new DownloadTimingReporter();
                }
            }
        }
        return instance;
    }

    private DownloadTimingReporter() {

    }

    public void reportTimeDifference(int start, int end, AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        // Settings are looked up by getPosition, the same value DownloadStore's position-based
        // lookups compare against.
        DownloadSetting data = DownloadSetting.obtain(adDownloadInfo.getPosition());
        // Reporting stays off unless this setting is present and nonzero.
        int isReport = data.optInt(StringLookup.lookup("", ""), 0);
        if (isReport == 0) {
            return;
        }
        int timeDelta = end - start;
        int deltaThreshold = data.optInt(StringLookup.lookup("", ""), 500);
        // A start of 0 or below counts as unset. Example: start 1000 and end 1700 with the default
        // threshold of 500 give a delta of 700, so the event is sent; end 1400 gives 400 and
        // nothing is sent.
        if (start > 0 && timeDelta > deltaThreshold) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringLookup.lookup("", ""), timeDelta);
                extra.put(StringLookup.lookup("", ""), end);
                extra.put(StringLookup.lookup("", ""), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), extra, adDownloadInfo);
        }

    }
}
