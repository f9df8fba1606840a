/*
 * Decides whether to offer a reserve-on-Wi-Fi choice for an ad download and, if so, arms the
 * callbacks the dialog will fire and starts TTDelegateActivity to show it. showReserveWifiDialog
 * checks its inputs, reads one of two ad settings, and reports that setting as an event. It then
 * gives up unless the setting is on, the status is reservable, the device is off Wi-Fi and, on the
 * non-ad path, no reservation exists yet. The callbacks live in static fields that the dialog side
 * reads through the getters, so they must be set before the activity starts, which the method does
 * in that order.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.chain.DeepLinkListener;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.downloadlib.addownload.dialog.WifiPauseCallback;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONObject;

public class WifiReserveHelper {

    /**
     * A new call overwrites these, so only the most recently armed dialog's callbacks are
     * reachable; the pause callback clears itself once it fires.
     */
    private static ReserveWifiCallback dialogListener;
    private static WifiPauseCallback pauseListener;

    public static WifiPauseCallback getPauseListener() {
        return pauseListener;
    }

    public static ReserveWifiCallback getDialogListener() {
        return dialogListener;
    }

    public static void setPauseListener(WifiPauseCallback listener) {
        pauseListener = listener;
    }

    public static void setDialogListener(ReserveWifiCallback listener) {
        dialogListener = listener;
    }

    /**
     * Returns true only when a dialog was requested; false tells the caller nothing was shown.
     * showDialogForAd selects the setting, the event names and the launch route (startNotify or
     * startDownload).
     */
    public static boolean showReserveWifiDialog(AdDownloadInfo adInfo, final DownloadInfo downloadInfo,
                                                int curStatus, final DeepLinkListener jumper,
                                                final boolean showDialogForAd, final ReserveWifiCallback dialogCallback) {
        if (adInfo == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return false;
        }
        if (downloadInfo == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return false;
        }
        // Only the id is kept, so each callback fetches the current DownloadInfo when the user
        // answers instead of using the object passed in here.
        final int downloadId = downloadInfo.getId();
        boolean isOpenShow = false;
        if (showDialogForAd) {
            isOpenShow = DownloadSettingHelper.isAdSettingOn((DownloadEvent) adInfo);
        } else {
            isOpenShow = DownloadSettingHelper.isAdSettingEnabled((DownloadEvent) adInfo);
        }
        // The setting is reported before any of the checks below, so this event is sent even when
        // no dialog follows.
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(StringLookup.lookup("", ""), isOpenShow ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showDialogForAd) {
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
        } else {
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, adInfo);
        }

        if (!isOpenShow) {
            return false;
        }
        if (!isReservableStatus(curStatus)) {
            return false;
        }
        if (DownloadUtils.isWifi(DownloadComponents.getContext())) {
            return false;
        }
        // On the ad path the dialog is shown again even if a reservation already exists.
        if (!showDialogForAd && downloadInfo.hasPauseReservedOnWifi()) {
            //这里不需要再重复弹窗了
            return false;
        }
        // Both callbacks clear the static holder first, so a later dialog cannot reach this one's
        // answer.
        setPauseListener(new WifiPauseCallback() {
            @Override
            public void onConfirm() {
                setPauseListener(null);
                DownloadInfo info = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(downloadId);
                if (info != null) {
                    // Marks the download to wait for Wi-Fi, then hands it to RetryScheduler so a
                    // retry can be scheduled.
                    info.startPauseReserveOnWifi();
                    RetryScheduler.getInstance().tryStartScheduleRetry(info);
                    if (showDialogForAd) {
                        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                    } else {
                        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                    }
                }
                // Confirm and cancel both end in the caller's fallback, even when the download
                // record is no longer found.
                jumper.onFallback(adInfo);
            }

            @Override
            public void onCancel() {
                setPauseListener(null);
                DownloadInfo info = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(downloadId);
                if (info != null) {
                    info.stopPauseReserveOnWifi();
                }
                // Unlike confirm, the cancel event is sent even when the download record is
                // missing.
                if (showDialogForAd) {
                    AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                } else {
                    AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                }
                jumper.onFallback(adInfo);
            }
        });
        // Delete is wired only on the ad path with a callback; otherwise dialogListener keeps
        // whatever value it already had.
        if (showDialogForAd && dialogCallback != null) {
            setDialogListener(new ReserveWifiCallback() {
                @Override
                public void onDelete() {
                    AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                    dialogCallback.onDelete();
                }
            });
        }
        if (showDialogForAd) {
            TTDelegateActivity.startNotify(adInfo, StringLookup.lookup("", ""));
        } else {
            TTDelegateActivity.startDownload(adInfo);
        }

        return true;
    }

    // Download states in which a Wi-Fi reservation can be offered
    public static boolean isReservableStatus(int curStatus) {
        // Accepts 1 through 5, 7 and 8. For example 7 passes, while 6, zero, negatives and
        // anything above 8 return false.
        return curStatus == 1 || curStatus == 2
                || curStatus == 3 || curStatus == 4
                || curStatus == 5 || curStatus == 7
                || curStatus == 8;
    }
}
