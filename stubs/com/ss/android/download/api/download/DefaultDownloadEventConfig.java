// Stand-in for the download library's default event labels: none.
package com.ss.android.download.api.download;

public class DefaultDownloadEventConfig implements DownloadEventConfig {
    @Override public String getClickButtonTag() { return ""; }
    @Override public String getRefer() { return ""; }
    @Override public boolean isEnableV3Event() { return false; }
}
