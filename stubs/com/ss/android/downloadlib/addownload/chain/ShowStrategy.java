// Stand-in for the ad download library's prompt shown before a paused download goes on: answers whether it showed.
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

public interface ShowStrategy {
    boolean showPrompt(AdDownloadInfo adInfo, int scene, DeepLinkListener listener);
}
