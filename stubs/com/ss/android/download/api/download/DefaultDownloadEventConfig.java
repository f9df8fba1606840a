// Stand-in for the download library's default event labels: none; click events on.
package com.ss.android.download.api.download;

public class DefaultDownloadEventConfig implements DownloadEventConfig {
    private int downloadScene;
    private String refer = "";

    @Override public String getClickButtonTag() { return ""; }
    @Override public String getRefer() { return refer; }
    @Override public boolean isEnableV3Event() { return false; }
    @Override public String getClickItemTag() { return ""; }
    @Override public String getClickLabel() { return ""; }
    @Override public String getClickStartLabel() { return ""; }
    @Override public String getClickPauseLabel() { return ""; }
    @Override public String getClickContinueLabel() { return ""; }
    @Override public String getClickInstallLabel() { return ""; }
    @Override public String getStorageDenyLabel() { return ""; }
    @Override public boolean isEnableClickEvent() { return true; }
    @Override public int getDownloadScene() { return downloadScene; }
    @Override public void setDownloadScene(int scene) { downloadScene = scene; }
    @Override public void setRefer(String v) { refer = v; }
}
