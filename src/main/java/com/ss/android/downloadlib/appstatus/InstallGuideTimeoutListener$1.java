/*
 * A task tied to an InstallGuideTimeoutListener that reads its adInfo, startTime and
 * deepLinkListener. It returns early when the package is installed and more than the guide delay
 * has passed since startTime. Otherwise it sends a timeout event when the time spent exceeds the
 * timeout setting, or marks the install silent, sends an event, reports true to the listener and
 * restarts install polling.
 */
package com.ss.android.downloadlib.appstatus;

import app.strings.StringLookup;

import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;

class InstallGuideTimeoutListener$1 implements Runnable {
    final InstallGuideTimeoutListener this$0;

    InstallGuideTimeoutListener$1(InstallGuideTimeoutListener listener) {
        this.this$0 = listener;
    }

    @Override
    public void run() {
        boolean isInstalled = AppUtils.isInstalledOlderThanFile(this.this$0.adInfo.getPackageName());
        long guideDelay = InstallGuideDelayer.getDelayMillis(this.this$0.adInfo);
        if (isInstalled && guideDelay < System.currentTimeMillis() - this.this$0.startTime) {
            return;
        }
        long limitTime = InstallGuideDelayer.getTimeoutMillis(this.this$0.adInfo);
        long spentTime = System.currentTimeMillis() - this.this$0.startTime;
        // Example with the default 300000 ms limit: a run 360000 ms after startTime only sends the
        // timeout event; a run at 120000 ms re-prompts and polls.
        if (spentTime > limitTime) {
            AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup(
                    "", ""), this.this$0.adInfo);
        } else {
            this.this$0.adInfo.setSilentInstall(true);
            AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup(
                    "", ""), this.this$0.adInfo);
            this.this$0.deepLinkListener.onResult(true);
            InstallGuideDelayer.pollInstallPrompt(this.this$0.adInfo, InstallGuideDelayer.getMaxRetries(this.this$0.adInfo));
        }
    }
}
