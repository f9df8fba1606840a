// Stand-in for the ad download library's holder of the host's download config: the app sets none.
package com.ss.android.downloadlib;

import com.ss.android.download.api.config.DownloadConfig;

public final class DownloadConfigManager {
    private static final DownloadConfigManager INSTANCE = new DownloadConfigManager();

    private DownloadConfigManager() {
    }

    public static DownloadConfigManager getInstance() {
        return INSTANCE;
    }

    public DownloadConfig getDownloadConfig() {
        return null;
    }
}
