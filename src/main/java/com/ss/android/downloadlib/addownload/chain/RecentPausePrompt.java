/*
 * Returns true, which stops either chain, when a per-position switch is on and the ad was resumed
 * within a configured window. In that case it also sends a labeled event; it opens no dialog
 * itself.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentPausePrompt implements ShowStrategy {

    /**
     * The switch counts as on only when the value is exactly 1, and it is off when unset.
     */
    private boolean isSettingEnabled(int position) {
        return DownloadSetting.obtain(position)
                .optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int scene, DeepLinkListener listener) {
        if (adInfo == null) {
            return false;
        }
        if (!isSettingEnabled(adInfo.getPosition())) {
            return false;
        }
        long lastTime = adInfo.getLastResumeTime();
        // Elapsed time comes from System.currentTimeMillis minus the last resume time, and
        // equality counts as recent.
        if (System.currentTimeMillis() - lastTime <= getRecentWindow(adInfo.getPosition())) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
            return true;
        }
        return false;
    }

    /**
     * Read as an int, widened to long, and 300 when unset.
     */
    private long getRecentWindow(int position) {
        return DownloadSetting.obtain(position)
                .optInt(StringLookup.lookup("", ""), 300);
    }
}
