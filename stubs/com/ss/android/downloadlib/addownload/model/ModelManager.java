// Stand-in for the ad download library's model manager: the ad store's own lookup.
package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public AdDownloadInfo getAdInfo(DownloadInfo info) {
        return DownloadStore.getInstance().findByDownloadInfo(info);
    }
}
