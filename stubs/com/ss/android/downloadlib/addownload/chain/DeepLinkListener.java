// Stand-in for the ad download library's prompt chain listener: told to go on with the ad's download when no
// prompt took it over (or when the prompt was answered).
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

public interface DeepLinkListener {
    void onFallback(AdDownloadInfo adInfo);
}
