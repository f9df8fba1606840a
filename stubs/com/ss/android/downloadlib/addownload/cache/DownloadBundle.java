// Stand-in for the ad download library's bundle of one ad download: its model, event labels and controls, seen
// as the ad's event record.
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;

import org.json.JSONObject;

import java.util.List;

public class DownloadBundle implements DownloadEvent {
    public long downloadId;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;
    public AdDownloadInfo adInfo;

    public DownloadBundle() {
    }

    public DownloadBundle(long downloadId, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.downloadId = downloadId;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    /** A bundle without its model can't be reported. */
    public boolean isInvalid() {
        return model == null;
    }

    public boolean isComplete() {
        return model != null && eventConfig != null && controller != null;
    }

    public long getBundleId() {
        return downloadId;
    }

    public long getModelId() {
        return model == null ? 0 : model.getId();
    }

    public int getScene() {
        return eventConfig == null ? 0 : eventConfig.getDownloadScene();
    }

    @Override
    public DownloadModel getDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getDownloadEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getDownloadController() {
        return controller;
    }

    @Override
    public long getAdId() {
        return model == null ? 0 : model.getId();
    }

    @Override
    public String getLogExtra() {
        return model == null ? null : model.getLogExtra();
    }

    @Override
    public String getPackageName2() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public void setPackageName2(String packageName) {
    }

    @Override
    public List<String> getTrackUrls() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public long getExtraValue() {
        return model == null ? 0 : model.getExtraValue();
    }

    @Override
    public JSONObject getSettingsJson() {
        return model == null ? null : model.getDownloadSettings();
    }

    @Override
    public JSONObject getEventExtraJson() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return model == null ? null : model.getExtra();
    }

    @Override
    public int getSceneType() {
        return getScene();
    }

    @Override
    public Object getCustomData() {
        return null;
    }

    @Override
    public String getClickButtonTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    @Override
    public String getRefer() {
        return eventConfig == null ? null : eventConfig.getRefer();
    }

    @Override
    public boolean isEnableV3Event() {
        return eventConfig != null && eventConfig.isEnableV3Event();
    }

    @Override
    public int getFunnelType() {
        return adInfo == null ? 0 : adInfo.getFunnelType();
    }

    @Override
    public String getDownloadUrl2() {
        return model == null ? null : model.getDownloadUrl();
    }

    @Override
    public String getOpenUrl2() {
        return model == null || model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override
    public boolean isAd2() {
        return model != null && model.isAd();
    }

    @Override
    public boolean isEnableNewActivity() {
        return controller != null && controller.enableNewActivity();
    }

    @Override
    public int getPosition() {
        return adInfo == null ? 0 : adInfo.getPosition();
    }

    @Override
    public int getDownloadId() {
        return (int) downloadId;
    }
}
