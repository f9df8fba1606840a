// Stand-in for the download engine's task record: what is fetched from where to where, and how far it got.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_SUCCESSFUL = 2;
    public static final int STATUS_FAILED = -1;

    private final int id;
    private final String url;
    private final String savePath;
    private final String name;
    private volatile int status = STATUS_WAITING;
    private volatile long curBytes;
    private volatile long totalBytes = -1;
    private volatile boolean pauseReserveOnWifi;

    /** A task that fetches the url into the file name in the folder savePath. */
    public DownloadInfo(int id, String url, String savePath, String name) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** Whether the task waits for Wi-Fi before it goes on. */
    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public void setPauseReserveOnWifi(boolean pauseReserveOnWifi) {
        this.pauseReserveOnWifi = pauseReserveOnWifi;
    }
}
