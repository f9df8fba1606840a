// Stand-in for the ad download library's reserve-on-Wi-Fi prompt: WifiReserveHelper's dialog for the ad, with its
// delete button.
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;

public class ReserveWifiPrompt implements PromptStrategy {
    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int scene, DeepLinkListener listener, ReserveWifiCallback callback) {
        return WifiReserveHelper.showReserveWifiDialog(adInfo,
                Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getPosition()),
                scene, listener, true, callback);
    }
}
