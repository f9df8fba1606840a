// Stand-in for the ad download library's result of an open attempt.
package com.ss.android.downloadlib.addownload.cache;

public class DownloadResult {
}
