// Stand-in for the ad download library's download model of an ad, built field by field.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

public class AdDownloadModel implements DownloadModel {
    private long adId;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private JSONObject extra;
    private boolean isAd;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private int modelType;
    private String mimeType;
    private String appName;
    private String appIcon;
    private String taskKey;
    private DeepLink deepLink;
    private int funnelType;
    private String filePath;

    @Override public long getId() { return adId; }
    @Override public long getExtraValue() { return extraValue; }
    @Override public String getLogExtra() { return logExtra; }
    @Override public String getPackageName() { return packageName; }
    @Override public JSONObject getExtra() { return extra; }
    @Override public boolean isAd() { return isAd; }
    @Override public int getVersionCode() { return versionCode; }
    @Override public String getVersionName() { return versionName; }
    @Override public String getDownloadUrl() { return downloadUrl; }
    @Override public int getModelType() { return modelType; }
    @Override public String getMimeType() { return mimeType; }
    @Override public String getName() { return appName; }
    @Override public String getAppIcon() { return appIcon; }
    @Override public DeepLink getDeepLink() { return deepLink; }
    @Override public boolean shouldDownloadWithPatchApply() { return false; }

    public String getTaskKey() {
        return taskKey;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void setFilePath(String path) {
        filePath = path;
    }

    public void setId(long id) {
        adId = id;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public void setExtraValue(long value) {
        extraValue = value;
    }

    public void setFunnelType(int type) {
        funnelType = type;
    }

    public static final class Builder {
        private final AdDownloadModel m = new AdDownloadModel();

        public Builder setAdId(long v) { m.adId = v; return this; }
        public Builder setExtraValue(long v) { m.extraValue = v; return this; }
        public Builder setLogExtra(String v) { m.logExtra = v; return this; }
        public Builder setPackageName(String v) { m.packageName = v; return this; }
        public Builder setExtra(JSONObject v) { m.extra = v; return this; }
        public Builder setIsAd(boolean v) { m.isAd = v; return this; }
        public Builder setVersionCode(int v) { m.versionCode = v; return this; }
        public Builder setVersionName(String v) { m.versionName = v; return this; }
        public Builder setDownloadUrl(String v) { m.downloadUrl = v; return this; }
        public Builder setModelType(int v) { m.modelType = v; return this; }
        public Builder setMimeType(String v) { m.mimeType = v; return this; }
        public Builder setAppName(String v) { m.appName = v; return this; }
        public Builder setAppIcon(String v) { m.appIcon = v; return this; }
        public Builder setTaskKey(String v) { m.taskKey = v; return this; }
        public Builder setDeepLink(DeepLink v) { m.deepLink = v; return this; }

        public AdDownloadModel build() {
            return m;
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
