// Stand-in for the ad download library's download status collector.
package com.ss.android.downloadlib.monitor;

public class DownloadStatusCollector {
}
