/*
 * Opens a progress dialog for an ad download once its scaled progress passes a per-position limit,
 * and marks the ad so it is skipped afterwards. It reads the download record the same way as the
 * compliance prompt and requires some bytes to be downloaded. Only when the limit is passed does
 * it store a handler pair in a static field, open the dialog and set the ad's secondary-download
 * flag. Below the limit it returns false and changes nothing.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.downloadlib.addownload.callback.DialogCallback;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstDialogProvider implements ShowStrategy {

    /**
     * Holds the handlers of the last dialog opened here; each handler resets it to null.
     */
    private static DialogCallback activePrompt;

    public static DialogCallback getActivePrompt() {
        return activePrompt;
    }

    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int scene, DeepLinkListener listener) {
        if (adInfo == null) {
            return false;
        }
        // This flag is set at the end of a successful show, so the dialog appears at most once for
        // a given ad info object.
        if (adInfo.isSecondaryDownload()) {
            return false;
        }
        if (!isPromptEnabled(adInfo)) {
            return false;
        }
        DownloadInfo info;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            info = AdDownloadFacade.getInstance(DownloadComponents.getInstance()).findDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            info = AdDownloadFacade.getInstance(DownloadComponents.getInstance()).getDownloadInfoByAdId(adInfo.getAdId());
        }
        if (info == null) {
            return false;
        }
        long curBytes = info.getCurBytes();
        long totalBytes = info.getTotalBytes();
        // Unlike the compliance prompt, zero downloaded bytes is rejected as well as a
        // non-positive total, so a download that has not started gets no dialog.
        if (curBytes <= 0 || totalBytes <= 0) {
            return false;
        }
        // Example: 41943040 of 52428800 bytes gives 80 before scaling; with the default limit of
        // 50 that is over the limit.
        int rawProgress = (int) (curBytes * 100 / totalBytes);
        final int progress = ProgressScaler.scaleProgress(info.getId(), rawProgress);
        boolean overLimit = progress > getSizeLimit(adInfo.getPosition());
        if (overLimit) {
            // Continue only reports. Cancel reports and then hands control to the listener's
            // fallback. Both clear the static field first, so the getter reads null afterward.
            activePrompt = new DialogCallback() {
                @Override
                public void onContinue() {
                    activePrompt = null;
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""));
                        extra.putOpt(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
                }

                @Override
                public void onCancel() {
                    activePrompt = null;
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""));
                        extra.putOpt(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
                    listener.onFallback(adInfo);
                }
            };
            // The message is formatted with the scaled percent, not the raw one.
            TTDelegateActivity.showDialog(adInfo,
                    String.format(StringLookup.lookup("", ""), progress),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            // The flag is set after the dialog opens. Returning true makes the show chain stop
            // here.
            adInfo.setSecondaryDownload(true);
            return true;
        }
        return false;
    }

    private int getSizeLimit(int position) {
        return DownloadSetting.obtain(position)
                .optInt(StringLookup.lookup("", ""), 50);
    }

    /**
     * Same rule as the compliance prompt: the setting value must be exactly 1 and the new activity
     * must be enabled for the ad.
     */
    private boolean isPromptEnabled(AdDownloadInfo adInfo) {
        DownloadSetting setting = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        int type = setting.optInt(StringLookup.lookup("", ""), 0);
        return type == 1 && adInfo.isEnableNewActivity();
    }
}
