// Stand-in for the privacy-sentry library's logger.
package com.yl.lib.sentry.hook.util;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("PrivacySentry", msg);
    }
}
