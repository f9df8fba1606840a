// Stand-in for the ad SDK's splash ad: a placeholder that reports shown and closed through the splash bridge.
package com.bytedance.sdk.openadsdk.csj.load.model;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.core.ad.impl.PlainAd;
import com.bytedance.sdk.openadsdk.splash.bridge.SplashAdBridge;

public class SplashAdInfo implements CSJSplashAd {
    private final Bridge bridge;
    private SplashAdBridge listenerBridge;
    private View view;

    public SplashAdInfo(Bridge bridge) {
        this.bridge = bridge != null ? bridge : valueset.AppContextHolder.EMPTY_BRIDGE;
    }

    @Override
    public View getSplashView() {
        if (view == null && TTAppContextHolder.getContext() != null) {
            view = PlainAd.placeholder(TTAppContextHolder.getContext());
        }
        return view;
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        listenerBridge = listener == null ? null : new SplashAdBridge(listener);
    }

    @Override
    public void showSplashView(ViewGroup container) {
        View v = getSplashView();
        if (container != null && v != null) {
            container.removeAllViews();
            container.addView(v);
        }
        if (listenerBridge != null) {
            listenerBridge.call(111101, builders.AppContextHolder.create().putObject(0, bridge).build(), Void.class);
            listenerBridge.call(111103, builders.AppContextHolder.create().putObject(0, bridge).putInt(1, 1).build(), Void.class);
        }
    }
}
