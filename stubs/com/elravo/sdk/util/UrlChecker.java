// Stand-in for the Noah SDK's url checks (vendor SDK not served).
package com.elravo.sdk.util;

import android.net.Uri;

public final class UrlChecker {

    private UrlChecker() {
    }

    /** True for a link into an app: a url whose scheme is neither http nor https. */
    public static boolean matchesAppUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }
}
