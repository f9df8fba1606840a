// Stand-in for the Tanx ad SDK's core entry (vendor SDK not served): its manager.
package com.alimm.tanx.core;

public final class TanxCoreSdk {
    private static final TanxCoreManager MANAGER = new TanxCoreManager();

    private TanxCoreSdk() {
    }

    public static TanxCoreManager getSDKManager() {
        return MANAGER;
    }
}
