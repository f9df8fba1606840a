/*
 * Decides whether to open a titled confirmation dialog for an ad download that is partly done, and
 * builds its message and callbacks. It finds the download record by the ad's second task key or by
 * ad id, then computes a scaled percent. It compares that percent with a per-position limit to
 * pick one of two message forms. The callbacks it creates are kept in static fields with static
 * getters, so they outlive this call. Each callback clears the active prompt and reports an event
 * before acting.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.downloadlib.addownload.callback.DialogCallback;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceDialogProvider implements PromptStrategy {

    /**
     * Shared by all instances. It holds the handlers of the last dialog opened here and is set
     * back to null by whichever handler runs.
     */
    private static DialogCallback activePrompt;
    /**
     * Set only when the caller passes a reserve callback, so a later call without one leaves the
     * earlier value in place.
     */
    private static ReserveWifiCallback pendingCallback;

    public static ReserveWifiCallback getPendingCallback() {
        return pendingCallback;
    }

    public static DialogCallback getActivePrompt() {
        return activePrompt;
    }

    public static void setPendingCallback(ReserveWifiCallback callback) {
        pendingCallback = callback;
    }

    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int scene,
                              DeepLinkListener listener, ReserveWifiCallback reserveCallback) {
        if (adInfo == null) {
            return false;
        }
        if (!isPromptEnabled(adInfo)) {
            return false;
        }
        // Uses the second task key when present, otherwise the ad id. A missing record returns
        // false, so the chain tries its next strategy.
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
        // Zero downloaded bytes still passes and gives a 0 percent prompt. A non-positive total is
        // rejected because it is the divisor.
        if (curBytes < 0 || totalBytes <= 0) {
            return false;
        }
        // Example: 31457280 of 62914560 bytes gives 3145728000 / 62914560 = 50, which is then
        // scaled using the download id.
        int rawProgress = (int) (curBytes * 100 / totalBytes);
        final int progress = ProgressScaler
                .scaleProgress(info.getId(), rawProgress);
        // Whole megabytes, truncated: 31457280 bytes gives 30.
        final int curMb = (int) (curBytes / (1024 * 1024));
        // With the default limit of 50, a scaled progress of 51 or more picks the longer message;
        // exactly 50 does not.
        final boolean overLimit = progress > getSizeLimit(adInfo.getPosition());
        // Both handlers clear the shared field first, so the getter returns null once the user has
        // answered. Only cancel passes control to the listener's fallback.
        activePrompt = new DialogCallback() {
            @Override
            public void onContinue() {
                activePrompt = null;
                reportPrompt(progress, curMb, curMb, adInfo,
                        StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }

            @Override
            public void onCancel() {
                activePrompt = null;
                reportPrompt(progress, curMb, curMb, adInfo,
                        StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                listener.onFallback(adInfo);
            }
        };
        // The shown size is the byte count scaled for this position. The remaining size below is
        // the raw difference of total and current bytes.
        String currentSize = AppUtils
                .formatSize(ProgressScaler.scaleBytes(adInfo.getPosition(),
                        curBytes, totalBytes));
        String message;
        if (overLimit) {
            String remainingSize = AppUtils.formatSize(totalBytes - curBytes);
            message = String.format(StringLookup.lookup("", ""),
                    currentSize, remainingSize);
        } else {
            message = String.format(StringLookup.lookup("", ""),
                    currentSize);
        }
        // Wraps the caller's callback so a delete also clears the active prompt and sends the
        // report before delegating.
        if (reserveCallback != null) {
            setPendingCallback(new ReserveWifiCallback() {
                @Override
                public void onDelete() {
                    activePrompt = null;
                    reportPrompt(progress, curMb, curMb, adInfo,
                            StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                    reserveCallback.onDelete();
                }
            });
        }
        // The dialog opens only after the static callbacks are set. Returning true stops the
        // prompt chain from trying later strategies.
        TTDelegateActivity.showTitledDialog(adInfo, message,
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        return true;
    }

    /**
     * Per-position percent threshold read from download settings; it is 50 when the key is absent.
     */
    private int getSizeLimit(int position) {
        return DownloadSetting.obtain(position)
                .optInt(StringLookup.lookup("", ""), 50);
    }

    /**
     * Both conditions must hold: the ad's setting value must be exactly 1 and the ad must allow
     * the new activity. Any other value, including the default 0, disables the prompt.
     */
    private boolean isPromptEnabled(AdDownloadInfo adInfo) {
        DownloadSetting setting = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        int type = setting.optInt(StringLookup.lookup("", ""), 0);
        return type == 1 && adInfo.isEnableNewActivity();
    }

    /**
     * Builds the payload from action, result and three numbers. A JSON error only prints its
     * trace, and the event is still sent with the fields added so far.
     */
    private void reportPrompt(int progress, int curMb, int sizeMb,
                              AdDownloadInfo adInfo, String action, String result) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(StringLookup.lookup("", ""), action);
            extra.putOpt(StringLookup.lookup("", ""), result);
            extra.putOpt(StringLookup.lookup("", ""), progress);
            extra.putOpt(StringLookup.lookup("", ""), curMb);
            extra.putOpt(StringLookup.lookup("", ""), sizeMb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
    }
}
