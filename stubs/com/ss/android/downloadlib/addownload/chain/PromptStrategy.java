// Stand-in for the ad download library's prompt shown before a download goes on, with the callback of its delete
// button: answers whether it showed.
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;

public interface PromptStrategy {
    boolean showPrompt(AdDownloadInfo adInfo, int scene, DeepLinkListener listener, ReserveWifiCallback callback);
}
