// Stand-in for the download library's event labels of one download.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    String getClickButtonTag();

    String getRefer();

    boolean isEnableV3Event();
}
