// Stand-in for the Sigmob SDK's link kinds: which links a handler takes.
package com.sigmob.sdk.base.common;

import android.net.Uri;

public enum UrlAction {
    WEB_URL;

    /** A web link is http or https. */
    public boolean shouldHandle(Uri uri, int flags) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
