// Stand-in for the download library's ad download model: what an ad asks to download.
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

public interface DownloadModel {
    String getDownloadUrl();

    String getPackageName();

    long getId();

    long getExtraValue();

    String getLogExtra();

    JSONObject getExtra();

    boolean isAd();

    int getVersionCode();

    String getVersionName();

    DeepLink getDeepLink();

    int getModelType();

    String getName();

    String getAppIcon();

    String getMimeType();

    boolean shouldDownloadWithPatchApply();

    /** The download settings that the ad brings: none. */
    default JSONObject getDownloadSettings() {
        return null;
    }

    /** Whether a toast tells that the download started: the ads here ask for none. */
    default boolean isShowToast() {
        return false;
    }

    default String getStartToast() {
        return null;
    }

    /** Where the file goes (none: the engine's default place). */
    String getFilePath();

    void setFilePath(String path);

    /** The ad's quick app link: none. */
    default DeepLink getQuickAppModel() {
        return null;
    }

    default boolean isNeedWifi() {
        return false;
    }

    default boolean enablePause() {
        return true;
    }
}
