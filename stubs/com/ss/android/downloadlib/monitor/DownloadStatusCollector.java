// Stand-in for the ad download library's collector of download status events that it sets on the download runtime.
package com.ss.android.downloadlib.monitor;

public final class DownloadStatusCollector {
    private static final DownloadStatusCollector INSTANCE = new DownloadStatusCollector();

    private DownloadStatusCollector() {
    }

    public static DownloadStatusCollector getInstance() {
        return INSTANCE;
    }
}
