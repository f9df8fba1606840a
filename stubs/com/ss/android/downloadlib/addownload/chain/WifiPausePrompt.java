// Stand-in for the ad download library's Wi-Fi pause prompt: offers to wait for Wi-Fi (WifiReserveHelper's dialog)
// for the ad's task.
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;

public class WifiPausePrompt implements ShowStrategy {
    @Override
    public boolean showPrompt(AdDownloadInfo adInfo, int scene, DeepLinkListener listener) {
        return WifiReserveHelper.showReserveWifiDialog(adInfo,
                Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getPosition()),
                scene, listener, false, null);
    }
}
