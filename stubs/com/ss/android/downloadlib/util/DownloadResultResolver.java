// Stand-in for the ad download library's open result resolver.
package com.ss.android.downloadlib.util;

public final class DownloadResultResolver {
}
