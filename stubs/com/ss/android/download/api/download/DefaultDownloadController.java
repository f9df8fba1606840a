// Stand-in for the download library's default controls of a download: a plain download, no dialogs.
package com.ss.android.download.api.download;

public class DefaultDownloadController implements DownloadController {
    @Override public boolean isEnableBackDialog() { return false; }
    @Override public int getLinkMode() { return 0; }
    @Override public int getDownloadMode() { return 0; }
    @Override public boolean enableShowComplianceDialog() { return false; }
    @Override public boolean isAutoDownloadOnCardShow() { return false; }
    @Override public boolean enableNewActivity() { return false; }
    @Override public boolean enableAH() { return false; }
    @Override public boolean enableAM() { return false; }
}
