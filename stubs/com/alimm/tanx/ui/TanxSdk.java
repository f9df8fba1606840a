// Stand-in for the Tanx ad SDK's entry (vendor SDK not served): init keeps the settings and succeeds; its manager is
// the core's.
package com.alimm.tanx.ui;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alimm.tanx.core.TanxCoreManager;
import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;

public final class TanxSdk {
    private static volatile TanxConfig config;

    private TanxSdk() {
    }

    public static void init(Application application, TanxConfig tanxConfig, final TanxInitListener listener) {
        config = tanxConfig;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.succ();
                }
            });
        }
    }

    public static TanxCoreManager getSDKManager() {
        return TanxCoreSdk.getSDKManager();
    }
}
