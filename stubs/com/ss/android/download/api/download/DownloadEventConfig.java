// Stand-in for the download library's event labels of one download.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
}
