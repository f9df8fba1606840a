// Stand-in for the ad download library's download API (start, bind, cancel a download).
package com.ss.android.download.api;

public interface DownloadApi {
}
