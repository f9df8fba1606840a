/*
 * A Runnable that takes one AdStatus snapshot and calls the owning ad's download listener method
 * for its status code, passing the progress and the app label where the callback takes them.
 * BaseNativeAd creates it when a status changes or a listener is set, and runs it on the task
 * scheduler.
 */
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.ad.cache.AdStatus;

class DownloadStatusNotifier implements Runnable {
    final BaseNativeAd owner;
    final AdStatus state;

    DownloadStatusNotifier(BaseNativeAd owner, AdStatus state) {
        this.owner = owner;
        this.state = state;
    }

    // Forwards the download state to the IQyAppDownloadListener.
    @Override
    public void run() {
        try {
            // The listener is read when the task runs, so a task that runs while no listener is
            // set produces no callback.
            if (null == owner.downloadListener) {
                return;
            }

            // Codes 3 and 4, and any other value not listed, produce no callback; any exception
            // thrown here, including from a null state, is caught and ignored.
            switch (state.getStatus()) {
                case 1: // Download active.
                    this.owner.downloadListener.onDownloadActive(this.state.getProgress(), owner.adData.getLabel());
                    break;

                case 7: // Installed.
                    this.owner.downloadListener.onInstalled(owner.adData.getLabel());
                    break;

                case 0: // Idle.
                    this.owner.downloadListener.onIdle();
                    break;

                case 2: // Download Paused.
                    this.owner.downloadListener.onDownloadPaused(this.state.getProgress(), owner.adData.getLabel());
                    break;
                case 5: // Download finished.
                    this.owner.downloadListener.onDownloadFinished(owner.adData.getLabel());
                    break;

                case 6: // Download failed.
                    owner.downloadListener.onDownloadFailed(owner.adData.getLabel());
                    break;

            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
