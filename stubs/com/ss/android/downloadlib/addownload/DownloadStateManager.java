// Stand-in for the ad download library's state keeper of one ad download.
package com.ss.android.downloadlib.addownload;

public class DownloadStateManager {
}
