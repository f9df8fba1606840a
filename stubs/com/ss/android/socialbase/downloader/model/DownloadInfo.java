// Stand-in for the download engine's task record: what is fetched from where to where, and how far it got.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_SUCCESSFUL = -3;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_CANCELED = -4;

    private final int id;
    private final String url;
    private final String savePath;
    private String name;
    private volatile int status = STATUS_WAITING;
    private volatile long curBytes;
    private volatile long totalBytes = -1;
    private volatile boolean pauseReserveOnWifi;
    private volatile boolean reservedOnWifi;
    private volatile int httpStatusCode;
    private final java.util.Map<String, String> spData = new java.util.concurrent.ConcurrentHashMap<>();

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

    private String title;
    private String packageName;
    private String filePackageName;
    private String mimeType;
    private String extra;
    private String md5;
    private String iconUrl;
    private String downloadSettingString;
    private String retryDelayTimeArray;
    private java.util.List<com.ss.android.socialbase.downloader.model.HttpHeader> extraHeaders;
    private java.util.List<String> backUpUrls;
    private android.content.pm.PackageInfo packageInfo;
    private int appVersionCode;
    private int backUpUrlRetryCount;
    private int retryCount;
    private int enqueueType;
    private int executorGroup;
    private int linkMode;
    private int maxProgressCount;
    private int minProgressTimeMsInterval;
    private int failedResumeCount;
    private int pausedResumeCount;
    private int uninstallResumeCount;
    private long expectFileLength;
    private long downloadTime;
    private long lastDownloadTime;
    private long lastFailedResumeTime;
    private long lastUninstallResumeTime;
    private boolean onlyWifi;
    private boolean showNotification;
    private boolean autoInstall;
    private boolean autoInstallWithoutNotification;
    private boolean force;
    private boolean headConnectionAvailable;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needHttpsToHttpRetry;
    private boolean needIndependentProcess;
    private boolean needRetryDelay;
    private boolean needReuseFirstConnection;
    private boolean savePathRedirected;
    private boolean downloadFromReserveWifi;
    private final java.util.Map<String, Object> tempCacheData = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, String> dbJson = new java.util.HashMap<>();

    public String getTitle() {
        return title == null ? name : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownloadSettingString() {
        return downloadSettingString;
    }

    public void setDownloadSettingString(String downloadSettingString) {
        this.downloadSettingString = downloadSettingString;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public void setRetryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
    }

    public java.util.List<com.ss.android.socialbase.downloader.model.HttpHeader> getExtraHeaders() {
        return extraHeaders;
    }

    public void setExtraHeaders(java.util.List<com.ss.android.socialbase.downloader.model.HttpHeader> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public java.util.List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public void setBackUpUrls(java.util.List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
    }

    public android.content.pm.PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(android.content.pm.PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public void setBackUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getEnqueueType() {
        return enqueueType;
    }

    public void setEnqueueType(int enqueueType) {
        this.enqueueType = enqueueType;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public void setExecutorGroup(int executorGroup) {
        this.executorGroup = executorGroup;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public void setMaxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public void setMinProgressTimeMsInterval(int minProgressTimeMsInterval) {
        this.minProgressTimeMsInterval = minProgressTimeMsInterval;
    }

    public int getFailedResumeCount() {
        return failedResumeCount;
    }

    public void setFailedResumeCount(int failedResumeCount) {
        this.failedResumeCount = failedResumeCount;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int pausedResumeCount) {
        this.pausedResumeCount = pausedResumeCount;
    }

    public int getUninstallResumeCount() {
        return uninstallResumeCount;
    }

    public void setUninstallResumeCount(int uninstallResumeCount) {
        this.uninstallResumeCount = uninstallResumeCount;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public void setExpectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long lastFailedResumeTime) {
        this.lastFailedResumeTime = lastFailedResumeTime;
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long lastUninstallResumeTime) {
        this.lastUninstallResumeTime = lastUninstallResumeTime;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public void setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
        this.autoInstallWithoutNotification = autoInstallWithoutNotification;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public void setHeadConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public void setNeedDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public void setNeedHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public void setNeedIndependentProcess(boolean needIndependentProcess) {
        this.needIndependentProcess = needIndependentProcess;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public void setNeedRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public void setNeedReuseFirstConnection(boolean needReuseFirstConnection) {
        this.needReuseFirstConnection = needReuseFirstConnection;
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public void setSavePathRedirected(boolean savePathRedirected) {
        this.savePathRedirected = savePathRedirected;
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    /** Values that the library keeps with the task while the app runs. */
    public java.util.Map<String, Object> getTempCacheData() {
        return tempCacheData;
    }

    /** A JSON value stored with the task under the key. */
    public String getDBJsonString(String key) {
        return dbJson.get(key);
    }

    public int getRealStatus() {
        return status;
    }

    public boolean isDownloadOverStatus() {
        return status == STATUS_SUCCESSFUL || status == STATUS_FAILED || status == STATUS_CANCELED;
    }

    /** Whether the task succeeded and its file is there. */
    public boolean isDownloaded() {
        return status == STATUS_SUCCESSFUL && new java.io.File(getTargetFilePath()).exists();
    }

    public String getTargetFilePath() {
        return savePath + java.io.File.separator + name;
    }

    /** Stamps the time of the user's last action on the task. */
    public void updateDownloadTime() {
        lastDownloadTime = downloadTime;
        downloadTime = System.currentTimeMillis();
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    /** Makes the task wait for Wi-Fi. */
    public void startPauseReserveOnWifi() {
        pauseReserveOnWifi = true;
        reservedOnWifi = true;
    }

    /** Whether the task was ever made to wait for Wi-Fi. */
    public boolean hasPauseReservedOnWifi() {
        return reservedOnWifi;
    }

    /** The task's counters, kept with it while the app runs. */
    public int getSpIntVal(String key) {
        try {
            return Integer.parseInt(spData.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public void setSpValue(String key, String value) {
        if (key != null && value != null) {
            spData.put(key, value);
        }
    }

    /** The HTTP status of the task's last response (0 before any). */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int code) {
        httpStatusCode = code;
    }

    /** Saves the task's counters: the engine keeps its tasks in memory only. */
    public void updateSpData() {
    }

    /** Where the file is written while it downloads: the engine writes the file in place. */
    public String getTempPath() {
        return savePath;
    }

    public String getTempName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Stores a JSON value with the task under the key. */
    public void safePutToDBJsonData(String key, String value) {
        dbJson.put(key, value);
    }

    /** The engine's timings and connection stats: it fetches over one connection and measures none. */
    public long getFirstSpeedTime() {
        return 0L;
    }

    public long getAllConnectTime() {
        return 0L;
    }

    public long getDownloadPrepareTime() {
        return 0L;
    }

    public long getRealDownloadTime() {
        return 0L;
    }

    public int getChunkCount() {
        return 1;
    }

    public String getNetworkQuality() {
        return null;
    }

    /** The engine checks no MD5 (0), has no backup urls (-1), retries nothing, splits no chunks, pre-connects none. */
    public int checkMd5Status() {
        return 0;
    }

    public int getTTMd5CheckStatus() {
        return 0;
    }

    public int getCurBackUpUrlIndex() {
        return -1;
    }

    public boolean isBackUpUrlUsed() {
        return false;
    }

    public int getCurRetryTime() {
        return 0;
    }

    public int getCurRetryTimeInTotal() {
        return 0;
    }

    public int getTotalRetryCount() {
        return 0;
    }

    public int getRetryScheduleCount() {
        return 0;
    }

    public String getHeadConnectionException() {
        return null;
    }

    public int getPreconnectLevel() {
        return 0;
    }

    public boolean isChunkDowngradeRetryUsed() {
        return false;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return false;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return false;
    }

    public boolean isRwConcurrent() {
        return false;
    }

    /** A record of a url that is no engine task (id 0, no file). */
    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            return new DownloadInfo(0, url, null, null);
        }
    }
}
