// Stand-in for the MobAd SDK's ad helper (called members only).
package com.ixtavio.mobad.cmn.func.util;

import android.os.Build;

import com.ixtavio.mobad.activity.webview.util.WebViewUtils;

public final class AdUtils {

    private AdUtils() {
    }

    /** The SDK's version code, as the web bridge reports it. */
    public static int getVersionCode() {
        return WebViewUtils.getVersionCode();
    }

    /** The system build's display id. */
    public static String getSystemPropertyValue() {
        return Build.DISPLAY;
    }
}
