// Stand-in for the GDT ad SDK's entry point: init succeeds locally; no network.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static volatile String appId;

    public static void initWithoutStart(Context context, String id) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        appId = id;
    }

}
