// Stand-in for the download library's event labels of one download.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    String getClickButtonTag();

    String getRefer();

    boolean isEnableV3Event();

    String getClickItemTag();

    String getClickLabel();

    String getClickStartLabel();

    String getClickPauseLabel();

    String getClickContinueLabel();

    String getClickInstallLabel();

    String getStorageDenyLabel();

    boolean isEnableClickEvent();

    int getDownloadScene();

    void setDownloadScene(int scene);

    void setRefer(String refer);
}
