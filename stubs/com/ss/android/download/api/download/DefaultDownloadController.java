// Stand-in for the download library's default controls of a download: a plain download, no dialogs.
package com.ss.android.download.api.download;

public class DefaultDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableNewActivity;

    @Override public boolean isEnableBackDialog() { return false; }
    @Override public int getLinkMode() { return linkMode; }
    @Override public int getDownloadMode() { return downloadMode; }
    @Override public boolean enableShowComplianceDialog() { return false; }
    @Override public boolean isAutoDownloadOnCardShow() { return false; }
    @Override public boolean enableNewActivity() { return enableNewActivity; }
    @Override public boolean enableAH() { return false; }
    @Override public boolean enableAM() { return false; }
    @Override public void setLinkMode(int v) { linkMode = v; }
    @Override public void setDownloadMode(int v) { downloadMode = v; }
    @Override public void setEnableNewActivity(boolean v) { enableNewActivity = v; }
}
