// Stand-in for the Qy ad SDK's entry point: init keeps the config; no network.
package com.norvabex.sspsdk;

import android.content.Context;

public class QySdk {
    private static volatile boolean initialized;
    private static QySdkConfig config;
    private static Context context;

    public static void init(Context ctx, QySdkConfig sdkConfig) {
        if (ctx == null || sdkConfig == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        context = ctx.getApplicationContext();
        config = sdkConfig;
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }
    public static QySdkConfig getConfig() { return config; }
    public static Context getContext() { return context; }
}
