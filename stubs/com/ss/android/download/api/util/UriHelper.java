// Stand-in for the download API's market link helper: market://details?id=<package> links.
package com.ss.android.download.api.util;

import android.net.Uri;
import android.text.TextUtils;

public final class UriHelper {
    private static final String SCHEME = "market";
    private static final String PACKAGE_PARAM = "id";

    private UriHelper() {
    }

    public static boolean isMarketUri(Uri uri) {
        return uri != null && SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    public static String getPackageName(Uri uri) {
        return isMarketUri(uri) && !uri.isOpaque() ? uri.getQueryParameter(PACKAGE_PARAM) : null;
    }

    public static Uri buildMarketUri(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return new Uri.Builder().scheme(SCHEME).authority("details").appendQueryParameter(PACKAGE_PARAM, packageName).build();
    }
}
