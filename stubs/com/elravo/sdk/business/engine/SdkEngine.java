// Stand-in for the Noah SDK's static view of its engine: the engine context's settings and host context.
package com.elravo.sdk.business.engine;

import android.content.Context;

import com.elravo.api.SdkConfig;

public final class SdkEngine {
    private SdkEngine() {
    }

    public static SdkConfig getSdkConfig() {
        return AdContext.getInstance().getSdkConfig();
    }

    public static Context getApplicationContext() {
        return AdContext.getApplicationContext();
    }
}
