/*
 * Maps reward video ad events, sent as numbered Bridge calls, to a RewardVideoAdListener. Type
 * 124101 is an error with a code and message in slots 0 and 1. Types 124102 and 124103 each build
 * a fresh RewardVideoAd around the Bridge in slot 0, one reported as loaded and the other as
 * cached. Type 124104 uses the no-argument cached callback. The onAfterCall hook follows, and the
 * result is always null.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.core.ad.impl.RewardVideoAd;

public class RewardVideoBridge implements Bridge {

    private final TTAdNative.RewardVideoAdListener listener;
    private ValueSet valueSet;

    public RewardVideoBridge(TTAdNative.RewardVideoAdListener listener) {
        this.listener = listener;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // A null listener returns immediately and also skips onAfterCall.
        if (listener == null) return null;

        T result = null;
        switch (type) {
            case 124101:
                int code = values.intValue(0);
                String message = values.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 124102:
                Bridge bridge = values.objectValue(0, Bridge.class);
                RewardVideoAd rewardVideoAd = new RewardVideoAd(bridge);
                listener.onRewardVideoAdLoad(rewardVideoAd);
                break;
            case 124103:
                // Reuses the local variables from the load case, since switch cases share one
                // scope.
                bridge = values.objectValue(0, Bridge.class);
                rewardVideoAd = new RewardVideoAd(bridge);
                listener.onRewardVideoCached(rewardVideoAd);
                break;
            // Carries no ad object, so the values are not read.
            case 124104:
                listener.onRewardVideoCached();
                break;
        }

        onAfterCall(type, values, returnType);

        return result;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    /**
     * Subclass hook for post-dispatch work; empty here.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
