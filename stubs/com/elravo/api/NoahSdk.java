// Stand-in for the Noah ad SDK's entry (vendor ad service not rebuilt): init starts the SDK's own engine
// (AdEngine) and succeeds; no ad network.
package com.elravo.api;

import android.app.Application;

import com.elravo.NoahBuildConfig;
import com.elravo.sdk.business.engine.AdContext;

public final class NoahSdk {

    private static volatile boolean initialized;
    private static volatile NoahSdkConfig sdkConfig;
    private static volatile GlobalConfig globalConfig;

    private NoahSdk() {
    }

    public static void init(Application application, NoahSdkConfig config, GlobalConfig global) {
        if (application == null || config == null) {
            throw new IllegalArgumentException("application and config are required");
        }
        AdContext.setApplicationContext(application);
        sdkConfig = config;
        globalConfig = global;
        // the SDK's own engine: its config, device params and stats
        com.elravo.sdk.service.AdEngine.getAdContext().init(config);
        initialized = true;
        com.elravo.sdk.remote.RemoteNoahSdk.onInitFinished(true);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static NoahSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public static String getSdkVersionName() {
        return NoahBuildConfig.SDK_VERSION_NAME;
    }
}
