/*
 * Shows the install guide for a downloaded ad app, first trying to bring the host app to the front
 * when it is in the background on Android 10 and later. If that pull succeeds, the ad info is
 * marked as a silent install. The callback's showGuide runs once either way. If the app is still
 * in the background afterwards, a listener is registered that fires once on the next foreground
 * switch and shows the guide again if the ad's app is still not installed.
 */
package com.ss.android.downloadlib.appstatus;

import app.strings.StringLookup;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.logger.Logger;

public class ForegroundInstallGuide {

    public static void handleInstallGuide(final AdDownloadInfo adInfo, @NonNull final InstallGuideCallback callback) {
        boolean foreground = AppStatusManager.getInstance().isAppForeground();
        if (!foreground) {
            // Android 10 及以上，应用在后台时尝试拉回前台
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppUtils.bringAppToFront();
            }
        }
        // Foreground state is read a second time after the pull attempt; false-then-true means the
        // app was pulled back, while true-then-true means it was already in front and is not
        // marked silent.
        boolean currentForeground = AppStatusManager.getInstance().isAppForeground();
        if (!foreground && currentForeground) {
            // 由后台被拉回前台
            if (adInfo != null) {
                adInfo.setSilentInstall(true);
            }
        }
        callback.showGuide();
        Logger.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + currentForeground);
        // Only when the pull failed or was not attempted (below Android 10) is a second prompt
        // armed.
        if (!currentForeground) {
            // 回到前台后，若仍未安装则再次弹出安装引导
            AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {
                @Override
                public void onAppForeground() {
                    Logger.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // Unregisters itself before doing anything else, so the second prompt happens
                    // at most once per registration.
                    AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                    if (!AppUtils.isAdModelInstalled(adInfo)) {
                        adInfo.setShowNotification2(true);
                        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                        callback.showGuide();
                    }
                }

                @Override
                public void onAppBackground() {
                }
            });
        }
    }
}
