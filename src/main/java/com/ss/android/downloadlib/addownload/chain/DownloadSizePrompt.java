/*
 * Shows a one-time size notice before an ad download starts and records the user's answer.
 * showPrompt skips ads already marked as started or with the feature off, then finds the task and
 * checks its byte counts against the configured limit. It then stores its callbacks in the static
 * activePrompt, starts the dialog and marks the ad as started. Each callback clears activePrompt
 * and sends a labeled event, and cancelling also hands the ad to listener.onFallback.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.downloadlib.addownload.dialog.WifiPauseCallback;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSizePrompt implements ShowStrategy {
    /**
     * Static, so a newer prompt replaces an older one's callbacks; whichever callback runs resets
     * it to null.
     */
    private static WifiPauseCallback activePrompt;

    public static WifiPauseCallback getActivePrompt() {
        return activePrompt;
    }

    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int triggerSource, DeepLinkListener listener) {
        long curBytes;
        long totalBytes;
        // Because the started flag is set after a successful show, this notice appears at most
        // once per AdDownloadInfo.
        if (adInfo == null || adInfo.isDownloadStarted() || !isPromptEnabled(adInfo)) {
            return false;
        }
        DownloadInfo downloadInfo = !TextUtils.isEmpty(adInfo.getTaskKey2()) ? AdDownloadFacade.getInstance(DownloadComponents.getContext()).findDownloadInfo(adInfo.getTaskKey2(), null, true) : AdDownloadFacade.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getDownloadUrl());
        // A scaled byte count of zero is rejected as well as a negative one, so some progress must
        // already be recorded. A total above the limit also rejects, for example 150 MB against
        // the default 100 MB.
        if (downloadInfo == null || (curBytes = ProgressScaler.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), totalBytes = downloadInfo.getTotalBytes())) <= 0 || totalBytes <= 0 || totalBytes > getSizeLimit(adInfo.getPosition())) {
            return false;
        }
        activePrompt = new WifiPauseCallback() {
            @Override
            public void onConfirm() {
                activePrompt = null;
                JSONObject json = new JSONObject();
                try {
                    json.putOpt(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    json.putOpt(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), json, adInfo);
            }

            @Override
            public void onCancel() {
                activePrompt = null;
                JSONObject json = new JSONObject();
                try {
                    json.putOpt(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    json.putOpt(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), json, adInfo);
                // The fallback runs only after the cancel event has been sent.
                listener.onFallback(adInfo);
            }
        };
        // The message uses the remaining bytes: 40 MB total with 10 MB done gives a 30 MB figure.
        String formattedSize = AppUtils.formatSize(totalBytes - curBytes);
        TTDelegateActivity.startSecondDialog(adInfo, String.format(StringLookup.lookup("", ""), formattedSize), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Set only after the dialog starts, so any earlier return leaves the ad eligible for a
        // later check.
        adInfo.setDownloadStarted(true);
        return true;
    }

    // The configured limit is in megabytes (default 100).
    private int getSizeLimit(int policy) {
        // Megabytes times 1024 * 1024, so the default of 100 yields 104,857,600 bytes.
        return DownloadSetting.obtain(policy).optInt(StringLookup.lookup("", ""), 100) * 1024 * 1024;
    }

    private boolean isPromptEnabled(DownloadEvent event) {
        // Enabled only when the setting equals exactly 1 and the event reports itself enabled.
        return DownloadSettingHelper.getAdDownloadSetting(event).optInt(StringLookup.lookup("", ""), 0) == 1 && event.isEnabled();
    }
}
