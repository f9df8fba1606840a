// Stand-in for the ad download library's download handler (a controller bound to one ad).
package com.ss.android.downloadlib.addownload;

public interface DownloadHandler {
}
