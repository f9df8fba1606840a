// Stand-in for the ad download library's record of one ad download as its events see it.
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.List;

import org.json.JSONObject;

public interface DownloadEvent {
    DownloadModel getDownloadModel();

    DownloadEventConfig getDownloadEventConfig();

    DownloadController getDownloadController();

    long getAdId();

    /** The ad id under the name the model store uses. */
    default long getId() {
        return getAdId();
    }

    String getLogExtra();

    String getPackageName2();

    List<String> getTrackUrls();

    JSONObject getParamsJson();

    long getExtraValue();

    JSONObject getSettingsJson();

    JSONObject getEventExtraJson();

    JSONObject getExtra();

    int getSceneType();

    Object getCustomData();

    String getClickButtonTag();

    String getRefer();

    boolean isEnableV3Event();

    int getFunnelType();

    String getDownloadUrl2();

    String getOpenUrl2();

    boolean isAd2();

    boolean isEnableNewActivity();

    int getPosition();
}
