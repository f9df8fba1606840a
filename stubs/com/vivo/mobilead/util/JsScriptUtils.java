// Stand-in for the vivo ad SDK's page script builder: the script that hands the page its settings.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

public final class JsScriptUtils {
    private JsScriptUtils() {
    }

    /** Calls the page's function named by the settings with the ad's parameters, or nothing when none is named. */
    public static String buildScript(Context context, String function, String params) {
        if (TextUtils.isEmpty(function)) {
            return "";
        }
        return function + "(" + (TextUtils.isEmpty(params) ? "" : params) + ")";
    }
}
