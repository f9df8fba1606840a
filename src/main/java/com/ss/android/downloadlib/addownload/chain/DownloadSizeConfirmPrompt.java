/*
 * Decides whether to pause an ad download with a size confirmation dialog, shows it, and records
 * the user's answer. showPrompt finds the ad's existing DownloadInfo. It rejects the request when
 * the feature is off, no task exists, or the total size is unknown or above the configured limit.
 * Otherwise it stores callbacks in static fields and launches the dialog through
 * TTDelegateActivity. The static fields are shared by every instance, so a newer prompt replaces
 * an older one's callbacks, and each callback sends a labeled event through reportPrompt.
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
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.downloadlib.addownload.dialog.WifiPauseCallback;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSizeConfirmPrompt implements PromptStrategy {

    private static WifiPauseCallback activePrompt;
    /**
     * Set only when showPrompt receives a non-null wifiCallback; otherwise it keeps whatever an
     * earlier call stored.
     */
    private static ReserveWifiCallback pendingCallback;

    public static ReserveWifiCallback getPendingCallback() {
        return pendingCallback;
    }

    public static WifiPauseCallback getActivePrompt() {
        return activePrompt;
    }

    public static void setPendingCallback(ReserveWifiCallback callback) {
        pendingCallback = callback;
    }

    /**
     * Returns true only after the dialog is launched; every rejected case returns false before
     * either static field is touched.
     */
    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int triggerSource, DeepLinkListener listener, ReserveWifiCallback wifiCallback) {
        long curBytes;
        long totalBytes;
        if (adInfo != null) {
            if (!isPromptEnabled(adInfo)) {
                return false;
            }
            // A non-empty second task key takes precedence and is resolved with findDownloadInfo;
            // otherwise the task is found by its download URL.
            DownloadInfo downloadInfo = !TextUtils.isEmpty(adInfo.getTaskKey2()) ? AdDownloadFacade.getInstance(DownloadComponents.getContext()).findDownloadInfo(adInfo.getTaskKey2(), null, true) : AdDownloadFacade.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getDownloadUrl());
            // totalBytes is assigned inside the scaleBytes argument list, so it is set before the
            // later comparisons. A negative scaled count, a non-positive total or a total above
            // the limit rejects the prompt, for example a 150 MB file against the default 100 MB.
            if (downloadInfo == null || (curBytes = ProgressScaler.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), totalBytes = downloadInfo.getTotalBytes())) < 0 || totalBytes <= 0 || totalBytes > getSizeLimit(adInfo.getPosition())) {
                return false;
            }
            // Integer division truncates to whole megabytes, so 5,767,168 bytes give 5; it is
            // final so the anonymous callbacks can capture it.
            final int sizeMb = (int) (curBytes / 1048576L);
            activePrompt = new WifiPauseCallback() {
                @Override
                public void onConfirm() {
                    activePrompt = null;
                    reportPrompt(sizeMb, sizeMb, adInfo, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }

                @Override
                public void onCancel() {
                    activePrompt = null;
                    reportPrompt(sizeMb, sizeMb, adInfo, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    listener.onFallback(adInfo);
                }
            };
            // The message shows the bytes still to fetch rather than the file size: 40 MB total
            // with 10 MB done formats the 30 MB remainder.
            String formattedSize = AppUtils.formatSize(totalBytes - curBytes);
            String message = String.format(StringLookup.lookup("", ""), formattedSize);
            if (wifiCallback != null) {
                setPendingCallback(new ReserveWifiCallback() {
                    @Override
                    public void onDelete() {
                        activePrompt = null;
                        reportPrompt(sizeMb, sizeMb, adInfo, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        wifiCallback.onDelete();
                    }
                });
            }
            // Started last, so both static fields are already assigned when the dialog appears.
            TTDelegateActivity.startThirdDialog(adInfo, message, StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return true;
        }
        return false;
    }

    // The configured limit is in megabytes (default 100).
    private int getSizeLimit(int policy) {
        // Multiplies megabytes by 1024 * 1024, so the default of 100 becomes 104,857,600 bytes,
        // compared directly with totalBytes.
        return DownloadSetting.obtain(policy).optInt(StringLookup.lookup("", ""), 100) * 1024 * 1024;
    }

    private boolean isPromptEnabled(DownloadEvent event) {
        // Off unless the ad setting flag is exactly 1 (missing means 0) and the event itself is
        // enabled.
        return DownloadSettingHelper.getAdDownloadSetting(event).optInt(StringLookup.lookup("", ""), 0) == 1 && event.isEnabled();
    }

    /**
     * If a JSONException occurs, only its trace is printed, and the event is still sent with the
     * fields added so far.
     */
    private void reportPrompt(int downloaded, int total, AdDownloadInfo adInfo, String clickType, String position) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringLookup.lookup("", ""), clickType);
            json.putOpt(StringLookup.lookup("", ""), position);
            json.putOpt(StringLookup.lookup("", ""), downloaded);
            json.putOpt(StringLookup.lookup("", ""), total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), json, adInfo);
    }
}
