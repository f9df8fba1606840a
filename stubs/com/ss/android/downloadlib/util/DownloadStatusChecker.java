// Stand-in for the ad download library's package status checker.
package com.ss.android.downloadlib.util;

public final class DownloadStatusChecker {
}
