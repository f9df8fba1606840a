// Stand-in for the ad download library's download manager API.
package com.ss.android.downloadad.api;

public interface DownloadManagerApi {
}
