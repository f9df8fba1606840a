// Stand-in for the ad download library's install guide watcher: when the app comes back to the front after the
// install prompt, it runs the guide's timeout check (InstallGuideTimeoutListener$1) on the main thread.
package com.ss.android.downloadlib.appstatus;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.socialbase.downloader.common.AppStatusManager;

public class InstallGuideTimeoutListener implements AppStatusManager.AppStatusChangeListener {
    final AdDownloadInfo adInfo;
    final long startTime;
    final DeepLinkListener deepLinkListener;

    public InstallGuideTimeoutListener(AdDownloadInfo adInfo, long startTime, DeepLinkListener deepLinkListener) {
        this.adInfo = adInfo;
        this.startTime = startTime;
        this.deepLinkListener = deepLinkListener;
    }

    @Override
    public void onAppForeground() {
        new Handler(Looper.getMainLooper()).post(new InstallGuideTimeoutListener$1(this));
    }

    @Override
    public void onAppBackground() {
    }
}
