// Stand-in for the DAI SDK's runtime state (engine not rebuilt): holds what the initializer sets.
package com.tmall.android.dai.internal;

import android.content.Context;

import com.tmall.android.dai.DAIConfiguration;
import com.tmall.android.dai.internal.config.ConfigService;

public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    private volatile Context context;
    private volatile boolean baseSoLoaded;
    private volatile boolean debugMode;
    private volatile boolean daiDowngrade;
    private volatile Object apiConfig;
    private volatile DAIConfiguration configuration;
    private final ConfigService configService = new ConfigService();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isBaseSoLoaded() {
        return baseSoLoaded;
    }

    public void setBaseSoLoaded(boolean loaded) {
        this.baseSoLoaded = loaded;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setDaiDowngrade(boolean downgrade) {
        this.daiDowngrade = downgrade;
    }

    public void setApiConfig(Object apiConfig) {
        this.apiConfig = apiConfig;
    }

    public void setConfiguration(DAIConfiguration configuration) {
        this.configuration = configuration;
    }

    public ConfigService getConfigService() {
        return configService;
    }
}
