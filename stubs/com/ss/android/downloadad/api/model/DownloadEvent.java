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

    void setPackageName2(String packageName);

    /** The names the model store uses. */
    default String getDownloadUrl() {
        return getDownloadUrl2();
    }

    default String getPackageName() {
        return getPackageName2();
    }

    default void setPackageName(String packageName) {
        setPackageName2(packageName);
    }

    /** The engine task of the ad: none is kept with the record. */
    default int getDownloadId() {
        return 0;
    }

    /** Whether the ad takes the library's global download settings: it takes its own. */
    default boolean useGlobalSettings() {
        return false;
    }

    default JSONObject getDownloadSettings() {
        return getSettingsJson();
    }

    default boolean isFeatureEnabled() {
        return true;
    }

    /** The short names the library's event code uses. */
    default DownloadModel getModel() {
        return getDownloadModel();
    }

    default DownloadController getController() {
        return getDownloadController();
    }

    default boolean isAd() {
        return isAd2();
    }

    /** What an event reports as its kind and payloads: the scene, the ad id, the parameters, the custom data. */
    default int getEventType() {
        return getSceneType();
    }

    default long getSize() {
        return getAdId();
    }

    default JSONObject getExtraJson() {
        return getParamsJson();
    }

    default Object getExtraObject() {
        return getCustomData();
    }

    default JSONObject getEventJson() {
        return getEventExtraJson();
    }

    default boolean isEnabled() {
        return isFeatureEnabled();
    }

    /** Whether an app is opened through the library's own page: where the ad asks for its new page. */
    default boolean isOpenGuideEnabled() {
        return isEnableNewActivity();
    }
}
