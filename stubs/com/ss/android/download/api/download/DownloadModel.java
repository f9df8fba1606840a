// Stand-in for the download library's description of one download.
package com.ss.android.download.api.download;

public interface DownloadModel {
}
