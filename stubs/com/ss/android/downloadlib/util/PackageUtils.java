// Stand-in for the ad download library's package utilities.
package com.ss.android.downloadlib.util;

public final class PackageUtils {
}
