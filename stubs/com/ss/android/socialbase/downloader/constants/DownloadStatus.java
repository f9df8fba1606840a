// Stand-in for the download engine's task states: positive ones run, -1 failed, -3 succeeded, -4 cancelled.
package com.ss.android.socialbase.downloader.constants;

public final class DownloadStatus {
    private DownloadStatus() {
    }

    public static boolean isDownloading(int status) {
        return status > 0 && status != 11;
    }

    public static boolean isDownloadOver(int status) {
        return status == -1 || status == -3 || status == -4;
    }
}
