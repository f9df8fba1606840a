// Stand-in for the Noah SDK's error log (vendor SDK not served): errors to logcat.
package com.elravo.sdk.util;

import android.util.Log;

public final class DeepLinkListener {

    private DeepLinkListener() {
    }

    public static void e(Throwable t) {
        Log.e("NoahSdk", String.valueOf(t), t);
    }
}
