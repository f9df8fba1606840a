// Stand-in for the ad SDK's entry point: init succeeds and reports back; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.ad.impl.PlainAdManager;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final PlainAdManager MANAGER = new PlainAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        TTAppContextHolder.setContext(context);
        config = adConfig;
    }

    public static void start(final Callback callback) {
        if (config == null || TTAppContextHolder.getContext() == null) {
            if (callback != null) {
                callback.fail(4000, "init was not called");
            }
            return;
        }
        ready = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (adConfig != null && config != null) {
            config = config.merge(adConfig);
        }
    }

    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
