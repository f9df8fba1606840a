/*
 * Reads per-ad install-guide values from the ad's download setting and drives a guide flow. The
 * flow tries to pull the app to the front, tells the listener whether the install counts as
 * silent, and starts polling for installation. If the app is still in the background, it also
 * registers an InstallGuideTimeoutListener with the start time. Polling reschedules itself on the
 * task executor with a smaller remaining count. It ends when the package is found installed, which
 * sends a labeled event, or when the count reaches zero.
 */
package com.ss.android.downloadlib.appstatus;

import app.strings.StringLookup;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallGuideDelayer {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 轮询检查app是否安装
     *
     * @param adInfo
     * @param pollNum 剩余轮询次数
     */
    static void pollInstallPrompt(@NonNull final AdDownloadInfo adInfo, final int pollNum) {
        // Ends the recursion; a non-positive max-retries setting therefore disables polling
        // entirely.
        if (pollNum <= 0) {
            return;
        }
        // The interval setting is in seconds: with the default 1 each check runs 1000 ms after the
        // previous one, so with the default 10 retries the last check runs about 10 s after the
        // start.
        int rate = getPollCount(adInfo) * 1000;
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // 已安装则上报，否则轮询次数-1继续轮询
                boolean isInstall = AppUtils.isInstalledOlderThanFile(adInfo.getPackageName());
                if (isInstall) {
                    JSONObject value = new JSONObject();
                    try {
                        value.putOpt(StringLookup.lookup(
                                "", ""),
                                adInfo.isSilentInstall() == false ? 2 : 1);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    AdEventSender.getInstance().sendLabeledEvent(
                            StringLookup.lookup("", ""),
                            value, adInfo);
                } else {
                    // Each retry schedules a new delayed task instead of looping, so no thread
                    // waits between checks.
                    pollInstallPrompt(adInfo, pollNum - 1);
                }
            }
        }, rate);
    }

    /**
     * True only when the looked-up setting equals exactly 1; the same rule applies to the other
     * enable flags below.
     */
    public static boolean isSilentEnabled(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        return data.optInt(StringLookup.lookup(
                    "", "")) == 1;
    }

    public static boolean isPopupEnabled(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        return data.optInt(StringLookup.lookup(
                        "", "")) == 1;
    }

    /**
     * 从配置中读取延迟秒数并转为毫秒，默认3秒
     */
    public static long getDelayMillis(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return 3000;
        }
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        int delays = data.optInt(StringLookup.lookup(
                "", ""), 3);

        // Seconds to milliseconds, e.g. a setting of 3 gives 3000 ms, the same as the null-info
        // default.
        return delays * 1000;
    }

    /**
     * 从配置中读取超时时间（毫秒），默认5分钟
     */
    static long getTimeoutMillis(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        long time = data.optLong(StringLookup.lookup(
                "", ""), 5 * 60 * 1000);

        return time;
    }

    /**
     * 从配置中读取轮询间隔秒数，默认1秒
     */
    private static int getPollCount(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        int pollCount = data.optInt(StringLookup.lookup(
                "", ""), 1);
        return pollCount;
    }

    /**
     * 从配置中读取最大轮询次数，默认10次
     */
    static int getMaxRetries(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        int pollCount = data.optInt(StringLookup.lookup(
                "", ""), 10);
        return pollCount;
    }

    public static void handleInstallGuide(final AdDownloadInfo adInfo, @NonNull final DeepLinkListener deepLinkListener) {
        boolean foreground = AppStatusManager.getInstance().isAppForeground();
        if (!foreground) {
            // Android 10 及以上，应用在后台时尝试拉回前台
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppUtils.bringAppToFront();
            }
        }
        boolean currentForeground = AppStatusManager.getInstance().isAppForeground();
        boolean isSilent = false;
        if (!foreground && currentForeground) {
            // 由后台被拉回前台
            isSilent = true;
        }
        // The flag is written even when false, replacing any earlier true value on this ad info.
        if (adInfo != null) {
            adInfo.setSilentInstall(isSilent);
        }
        // The listener is told the result before the null check, so it is called even without ad
        // info.
        deepLinkListener.onResult(isSilent);
        if (adInfo == null) {
            return;
        }
        // Polling starts whether or not the app made it to the front.
        pollInstallPrompt(adInfo, InstallGuideDelayer.getMaxRetries(adInfo));
        if (currentForeground) {
            return;
        }
        // Start time is kept so the listener can measure how long the app stayed in the background
        // against the delay and timeout settings.
        long startTime = System.currentTimeMillis();
        // 仍在后台时，等回到前台再处理
        AppStatusManager.getInstance().registerAppSwitchListener(new InstallGuideTimeoutListener(adInfo, startTime, deepLinkListener));
    }


    public static boolean isDirectInstallEnabled(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        return data.optInt(StringLookup.lookup(
                "", "")) == 1;
    }

    public static boolean isGuideEnabled(AdDownloadInfo adInfo) {
        DownloadSetting data = DownloadSettingHelper.getAdDownloadSetting(adInfo);
        return data.optInt(StringLookup.lookup(
                "", "")) == 1;
    }
}
