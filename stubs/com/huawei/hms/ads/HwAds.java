// Stand-in for the Huawei ads kit entry point: init succeeds locally; no network.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static volatile boolean initialized;

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        initialized = true;
    }

}
