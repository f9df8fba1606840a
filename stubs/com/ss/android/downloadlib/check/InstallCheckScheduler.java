// Stand-in for the ad download library's install check scheduler.
package com.ss.android.downloadlib.check;

public class InstallCheckScheduler {
}
