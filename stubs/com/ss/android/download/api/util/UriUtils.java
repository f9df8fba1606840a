// Stand-in for the ad download library's market URI builder.
package com.ss.android.download.api.util;

public final class UriUtils {
}
