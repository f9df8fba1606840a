// Stand-in for the download library's per-download control settings.
package com.ss.android.download.api.download;

public interface DownloadController {
    boolean isEnableBackDialog();

    int getLinkMode();

    int getDownloadMode();

    boolean enableShowComplianceDialog();

    boolean isAutoDownloadOnCardShow();

    boolean enableNewActivity();

    boolean enableAH();

    boolean enableAM();

    void setLinkMode(int linkMode);

    void setDownloadMode(int downloadMode);

    void setEnableNewActivity(boolean enable);
}
