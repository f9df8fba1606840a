/*
 * Schedules a delayed check after an ad app download finishes, then reports the app's state once
 * the main-thread message fires. scheduleAdDownload wraps the download data in a DownloadRecord
 * and posts it as message 200 to a handler on the main looper. handleMessage passes the record to
 * processDownloadMessage, which reads arg1 to tell the early-path message (2) from the regular one
 * (0). The lastSendTime field on the shared instance spaces regular messages by the retry
 * interval.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.dialog.SuccessDialogManager;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.downloadlib.util.MainThreadHandler;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.rom.RomUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import org.json.JSONObject;

/**
 * 管理广告应用下载完成后的流程
 */
public class AdDownloadHandler implements MainThreadHandler.HandlerCallback {

    private static final String EMPTY_TEXT = "";

    /**
     * Created lazily in getInstance; the constructor is private, so every caller shares one
     * handler and one lastSendTime.
     */
    private static AdDownloadHandler instance;

    /**
     * Bound to the main looper with this object as callback, so processDownloadMessage runs on the
     * main thread whichever thread scheduled the message.
     */
    private MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper(), this);
    /**
     * Time the most recently scheduled regular message counts as sent; it can lie in the future
     * when a send was pushed back.
     */
    private long lastSendTime;

    private AdDownloadHandler() {
    }

    /**
     * Double-checked creation: the inner null check stops two threads that both passed the outer
     * check from each building an instance.
     */
    public static AdDownloadHandler getInstance() {
        if (instance == null) {
            synchronized (AdDownloadHandler.class) {
                if (instance == null) {
                    instance = new AdDownloadHandler();
                }
            }
        }
        return instance;
    }


    public void scheduleAdDownload(@NonNull DownloadInfo info, long adId, long extraId, String title, String url, String packageName, String logExtra) {
        DownloadRecord record = new DownloadRecord(info.getId(), adId, extraId, title, url, packageName, logExtra);

        DownloadSetting setting = DownloadSetting.obtain(info.getId());
        // Special path: a per-download setting is 0, the ROM is one of two variants and a system
        // service exists. It then either posts an arg1 = 2 message after a configurable delay
        // (default 60000 ms) and returns, or reports error code 5 at once and falls through to the
        // regular path.
        if (setting.optInt(StringLookup.lookup("", ""), 1) == 0 && (RomUtils.isRomVariantA() || RomUtils.isRomVariantB()) && SystemUtils.checkServiceExists(DownloadComponents.getContext(), StringLookup.lookup("", ""), StringLookup.lookup("", ""))) {
            // A flag in the download's temp cache data picks the delayed check; a missing value
            // counts as false.
            if (DownloadUtils.getBoolean(info.getTempCacheData().get(StringLookup.lookup("", "")), false)) {
                Message message = handler.obtainMessage(200, record);
                message.arg1 = 2;
                int delay = setting.optInt(StringLookup.lookup("", ""), 60 * 1000);
                handler.sendMessageDelayed(message, delay);
                return;
            } else {
                AdDownloadInfo adInfo = DownloadStore.getInstance().getAdModel(record.adId);

                JSONObject callbackInfo = new JSONObject();
                // Stays -1 only if a JSON put throws before the code is set to 5.
                int errorCode = -1;
                try {
                    callbackInfo.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    callbackInfo.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    errorCode = 5;
                } catch (Exception e) {
                }
                BaseException exception = new BaseException(errorCode, callbackInfo.toString());
                DownloadComponents.getMonitor().report(null, exception, errorCode);
                AdEventSender.getInstance().sendEventWithLabelAndExtras(StringLookup.lookup("", ""), StringLookup.lookup("", ""), callbackInfo, adInfo);
            }

        }
        // When the global setting is off, no regular message is posted at all.
        boolean isGlobalOn = DownloadSettingHelper.isGlobalSettingEnabled();
        if (!isGlobalOn) {
            return;
        }

        // Worked example: retry interval 10000 ms, poll interval 2000 ms, previous send 4000 ms
        // ago. Then left is 6000, the message waits 8000 ms and lastSendTime moves 6000 ms ahead.
        // An immediate second call gets left 16000 and a delay of 18000 ms.
        long duration = System.currentTimeMillis() - lastSendTime;
        long checkDelay = DownloadSettingHelper.getPollIntervalMillis();
        if (duration < DownloadSettingHelper.getRetryIntervalMillis()) {
            long left = DownloadSettingHelper.getRetryIntervalMillis() - duration;
            checkDelay = checkDelay + left;
            lastSendTime = System.currentTimeMillis() + left;
        } else {
            lastSendTime = System.currentTimeMillis();
        }
        // obtainMessage leaves arg1 at 0, which processDownloadMessage treats as the regular
        // check.
        handler.sendMessageDelayed(handler.obtainMessage(200, record), checkDelay);
    }

    /**
     * Returns early when the settings checker is absent, reports disabled, or the record is null.
     */
    private void processDownloadMessage(DownloadRecord record, int what) {
        if (DownloadComponents.getSettingsChecker() == null) {
            return;
        }
        boolean isGlobalOff = DownloadComponents.getSettingsChecker().isDisabled();
        if (isGlobalOff) {
            return;
        }

        if (record == null) {
            return;
        }

        // Only the message posted with arg1 = 2 reports to the monitor: code 4 when the package
        // named by record.title is installed, 5 otherwise, and -1 if a JSON put throws first.
        if (2 == what) {
            AdDownloadInfo adInfo = DownloadStore.getInstance().getAdModel(record.adId);

            JSONObject callbackInfo = new JSONObject();
            int errorCode = -1;
            try {
                callbackInfo.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                boolean installed = AppUtils.isPackageInstalled(DownloadComponents.getContext(), record.title);
                if (installed) {
                    callbackInfo.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    errorCode = 4;
                } else {
                    callbackInfo.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    errorCode = 5;
                }
            } catch (Exception e) {
            }
            BaseException monitorException = new BaseException(errorCode, callbackInfo.toString());
            DownloadComponents.getMonitor().report(null, monitorException, errorCode);
            AdEventSender.getInstance().sendEventWithLabelAndExtras(StringLookup.lookup("", ""), StringLookup.lookup("", ""), callbackInfo, adInfo);

        }

        // Each record sends exactly one event, chosen in this order: package installed, file at
        // record.logExtra missing, key pending in SuccessDialogManager. Otherwise it sends the
        // last event and cancels the notification whose id is the download id narrowed to int.
        if (AppUtils.isPackageInstalled(DownloadComponents.getContext(), record.title)) {
            AdEventSender.getInstance().sendEventByDownloadId(StringLookup.lookup("", ""), record.adId);
        } else if (!AppUtils.fileExists(record.logExtra)) {
            AdEventSender.getInstance().sendEventByDownloadId(StringLookup.lookup("", ""), record.adId);
        } else {
            boolean pending = SuccessDialogManager.getInstance().isPendingKey(record.title);
            if (pending) {
                AdEventSender.getInstance().sendEventByDownloadId(StringLookup.lookup("", ""), record.adId);
            } else {
                AdEventSender.getInstance().sendEventByDownloadId(StringLookup.lookup("", ""), record.adId);
                DownloadRuntime.cancelNotification(DownloadComponents.getContext(), (int) record.downloadId);
            }
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Only what 200 is handled; msg.obj is the DownloadRecord posted by scheduleAdDownload.
        switch (msg.what) {
            case 200:
                processDownloadMessage((DownloadRecord) msg.obj, msg.arg1);
                break;
            default:
                break;
        }
    }
}
