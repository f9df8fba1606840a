/*
 * Static helpers that report a fixed version code and open a scheme or URL string through
 * UrlLauncher.
 */
package com.ixtavio.mobad.activity.webview.util;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.cmn.biz.jump.UrlLauncher;

import java.util.concurrent.ExecutorService;

public final class WebViewUtils {
    private static volatile ExecutorService executor;
    private static final byte[] lock = new byte[0];

    public static int getVersionCode() {
        return 107;
    }

    /**
     * Returns false when context is null, when scheme is null or empty, or when launching throws;
     * the exception is logged at verbose level and not rethrown, otherwise UrlLauncher's result is
     * returned.
     */
    public static boolean openScheme(Context context, String scheme) {
        boolean result = false;

        try {
            if(context != null && !StringUtils.isNullOrEmpty(scheme)) {
                result = UrlLauncher.openUrl(context, scheme);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }

        return result;
    }
}
