// Stand-in for the ad download library's thread helper.
package com.ss.android.downloadlib.log;

public final class ThreadHelper {
}
