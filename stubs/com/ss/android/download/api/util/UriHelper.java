// Stand-in for the ad download library's market URI helper.
package com.ss.android.download.api.util;

public final class UriHelper {
}
