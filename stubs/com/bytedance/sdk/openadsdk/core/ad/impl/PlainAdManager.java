// Stand-in for the ad SDK's manager and loader: every load hands plain ads to the app's listener through
// the SDK's own listener bridges; a slot with no code id fails. No network.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.ad.bridge.DrawFeedAdBridge;
import com.bytedance.sdk.openadsdk.ad.bridge.FeedAdBridge;
import com.bytedance.sdk.openadsdk.ad.bridge.FullScreenVideoBridge;
import com.bytedance.sdk.openadsdk.ad.bridge.NativeAdBridge;
import com.bytedance.sdk.openadsdk.ad.bridge.NativeExpressAdBridge;
import com.bytedance.sdk.openadsdk.ad.bridge.RewardVideoBridge;
import com.bytedance.sdk.openadsdk.splash.load.SplashLoadBridge;

import java.util.ArrayList;
import java.util.List;

public class PlainAdManager implements TTAdManager, TTAdNative {
    static final int VERSION_CODE = 6000;
    static final int ERROR_NO_CODE_ID = 40006;

    @Override
    public String getSDKVersion() {
        return "6.0.0.0";
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        TTAppContextHolder.setContext(context);
        return this;
    }

    private static Bridge adBridge() {
        final ValueSet values = builders.AppContextHolder.create().putInt(1, VERSION_CODE).build();
        return new Bridge() {
            @Override
            public <T> T call(int type, ValueSet v, Class<T> returnType) {
                return null;
            }

            @Override
            public ValueSet values() {
                return values;
            }
        };
    }

    private static ValueSet one(Bridge bridge) {
        return builders.AppContextHolder.create().putObject(0, bridge).build();
    }

    private static ValueSet list(AdSlot slot) {
        List<Bridge> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(adBridge());
        }
        return builders.AppContextHolder.create().putObject(0, ads).build();
    }

    private static ValueSet error() {
        return builders.AppContextHolder.create().putInt(0, ERROR_NO_CODE_ID).putObject(1, "code id is empty").build();
    }

    private static boolean missing(AdSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.getCodeId());
    }

    /** Runs a bridge call on the main thread after the caller returns, as a load answers later. */
    private static void later(Bridge target, int type, ValueSet values) {
        PlainAd.MAIN.post(() -> target.call(type, values, Void.class));
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        RewardVideoBridge b = new RewardVideoBridge(listener);
        if (missing(slot)) {
            later(b, 124101, error());
            return;
        }
        Bridge ad = adBridge();
        later(b, 124102, one(ad));
        later(b, 124103, one(ad));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        FullScreenVideoBridge b = new FullScreenVideoBridge(listener);
        if (missing(slot)) {
            later(b, 132101, error());
            return;
        }
        Bridge ad = adBridge();
        later(b, 132102, one(ad));
        later(b, 132103, one(ad));
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        NativeExpressAdBridge b = new NativeExpressAdBridge(listener);
        later(b, missing(slot) ? 153101 : 153102, missing(slot) ? error() : list(slot));
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        FeedAdBridge b = new FeedAdBridge(listener);
        later(b, missing(slot) ? 164101 : 164102, missing(slot) ? error() : list(slot));
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        DrawFeedAdBridge b = new DrawFeedAdBridge(listener);
        later(b, missing(slot) ? 172101 : 172102, missing(slot) ? error() : list(slot));
    }

    @Override
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        NativeAdBridge b = new NativeAdBridge(listener);
        later(b, missing(slot) ? 143101 : 143102, missing(slot) ? error() : list(slot));
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        SplashLoadBridge b = new SplashLoadBridge(listener);
        if (missing(slot)) {
            final ValueSet values = error();
            Bridge failure = new Bridge() {
                @Override
                public <T> T call(int type, ValueSet v, Class<T> returnType) {
                    return null;
                }

                @Override
                public ValueSet values() {
                    return values;
                }
            };
            later(b, 114103, one(failure));
            return;
        }
        Bridge ad = adBridge();
        later(b, 114102, one(ad));
        later(b, 114104, one(ad));
    }
}
