// Stand-in for the ad download library's quick app helper.
package com.ss.android.downloadlib.utils;

public final class QuickAppHelper {
}
