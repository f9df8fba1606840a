// Stand-in for the download library's task builder: the task's settings, built into an engine task.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.List;

import org.json.JSONObject;

public class DownloadTaskBuilder {
    final Context context;
    private final String url;
    private String title;
    private String name;
    private String savePath;
    private String extra;
    private String mimeType;
    private String packageName;
    private String md5;
    private String iconUrl;
    private boolean showNotification;
    private boolean onlyWifi;
    private boolean autoInstall;
    private List<HttpHeader> extraHeaders;
    private int retryCount;
    private int checkResult;
    private JSONObject settingJson;
    private final List<com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler> completeHandlers = new java.util.ArrayList<>();

    public DownloadTaskBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public DownloadTaskBuilder title(String v) { title = v; return this; }
    public DownloadTaskBuilder name(String v) { name = v; return this; }
    public DownloadTaskBuilder savePath(String v) { savePath = v; return this; }
    public DownloadTaskBuilder showNotification(boolean v) { showNotification = v; return this; }
    public DownloadTaskBuilder autoInstallWithoutNotification(boolean v) { return this; }
    public DownloadTaskBuilder onlyWifi(boolean v) { onlyWifi = v; return this; }
    public DownloadTaskBuilder extra(String v) { extra = v; return this; }
    public DownloadTaskBuilder mimeType(String v) { mimeType = v; return this; }
    public DownloadTaskBuilder extraHeaders(List<HttpHeader> v) { extraHeaders = v; return this; }
    public DownloadTaskBuilder recreatedFromInfo(boolean v) { return this; }
    public DownloadTaskBuilder retryCount(int v) { retryCount = v; return this; }
    public DownloadTaskBuilder backUpUrlRetryCount(int v) { return this; }
    public DownloadTaskBuilder backUpUrls(List<String> v) { return this; }
    public DownloadTaskBuilder minProgressTimeMsInterval(int v) { return this; }
    public DownloadTaskBuilder maxProgressCount(int v) { return this; }
    public DownloadTaskBuilder notifyEnabled(boolean v) { return this; }
    public DownloadTaskBuilder needHttpsToHttpRetry(boolean v) { return this; }
    public DownloadTaskBuilder packageName(String v) { packageName = v; return this; }
    public DownloadTaskBuilder md5(String v) { md5 = v; return this; }
    public DownloadTaskBuilder expectFileLength(long v) { return this; }
    public DownloadTaskBuilder needDefaultHttpServiceBackUp(boolean v) { return this; }
    public DownloadTaskBuilder needReuseFirstConnection(boolean v) { return this; }
    public DownloadTaskBuilder needIndependentProcess(boolean v) { return this; }
    public DownloadTaskBuilder enqueueType(int v) { return this; }
    public DownloadTaskBuilder force(boolean v) { return this; }
    public DownloadTaskBuilder headConnectionAvailable(boolean v) { return this; }
    public DownloadTaskBuilder needRetryDelay(boolean v) { return this; }
    public DownloadTaskBuilder retryDelayTimeArray(String v) { return this; }
    public DownloadTaskBuilder downloadSetting(JSONObject v) { return this; }
    public DownloadTaskBuilder iconUrl(String v) { iconUrl = v; return this; }
    public DownloadTaskBuilder executorGroup(int v) { return this; }
    public DownloadTaskBuilder autoInstall(boolean v) { autoInstall = v; return this; }

    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getFileName() { return name; }
    /** No name is set apart from the file name. */
    public String getCustomFileName() { return null; }
    public String getMimeType() { return mimeType; }
    public String getSaveDir() { return savePath; }
    public void setSavePath(String v) { savePath = v; }
    public void setDownloadSettingJson(JSONObject v) { settingJson = v; }
    public void setCheckResult(int v) { checkResult = v; }
    public void addListener(com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler h) { completeHandlers.add(h); }
    /** A built task goes to the engine and starts at once. */
    public boolean isAutoStart() { return true; }
    public int getDownloadId() { return (url + savePath + name).hashCode(); }

    /** The engine task: its id is made from the url and the file it goes to. */
    DownloadInfo build() {
        DownloadInfo info = new DownloadInfo(getDownloadId(), url, savePath, name);
        info.setTitle(title);
        info.setExtra(extra);
        info.setMimeType(mimeType);
        info.setPackageName(packageName);
        info.setMd5(md5);
        info.setIconUrl(iconUrl);
        info.setShowNotification(showNotification);
        info.setOnlyWifi(onlyWifi);
        info.setAutoInstall(autoInstall);
        info.setExtraHeaders(extraHeaders);
        info.setRetryCount(retryCount);
        return info;
    }
}
