// Stand-in for the ad download library's download event logger.
package com.ss.android.downloadlib.addownload.event;

public final class DownloadEventLoger {
}
