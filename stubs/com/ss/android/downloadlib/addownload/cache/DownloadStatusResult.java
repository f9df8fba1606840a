// Stand-in for the ad download library's result of a package status check.
package com.ss.android.downloadlib.addownload.cache;

public class DownloadStatusResult {
}
