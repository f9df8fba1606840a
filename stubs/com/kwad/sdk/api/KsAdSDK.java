// Stand-in for the Kuaishou ad SDK's entry point: init succeeds and reports back; loads need no network.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final String SDK_VERSION = "0.0.0-stand-in";
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static Context appContext;
    private static SdkConfig config;
    private static boolean started;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null) {
            if (sdkConfig != null && sdkConfig.initCallback != null) {
                sdkConfig.initCallback.onFail(-1, "context is null");
            }
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = sdkConfig;
        if (sdkConfig.initCallback != null) {
            sdkConfig.initCallback.onSuccess();
        }
        return true;
    }

    public static void start() {
        started = config != null;
    }

    public static boolean isStarted() {
        return started;
    }

    public static Context getContext() {
        return appContext;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
