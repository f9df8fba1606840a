// Stand-in for the Noah SDK's download-info fetcher of an ad (ADNs hand one in per adapter).
package com.elravo.sdk.business.download;

import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IFetchDownloadApkInfoCallback;

public interface ISdkTaService {
    DownloadApkInfo getDownloadApkInfo();

    void fetchDownloadApkInfo(IFetchDownloadApkInfoCallback callback);

    /** Fetches the info anew (the download state may have changed). */
    default void refresh() {
        fetchDownloadApkInfo(new IFetchDownloadApkInfoCallback() {
            @Override
            public void onFinish(DownloadApkInfo info) {
            }
        });
    }
}
