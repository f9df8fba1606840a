/*
 * Forwards the Bundle given to the play-again condition callback to a Bridge as call type 123101,
 * with the Bundle at index 0.
 */
package com.bytedance.sdk.openadsdk.reward.callback;

import valueset.AppContextHolder;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 再看一次激励视频的回调，把传入的 {@link Bundle} 转发给桥接对象。
 */
public class RewardPlayAgainCallback implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

    private final Bridge bridge;

    public RewardPlayAgainCallback(Bridge bridge) {
        // A null bridge is replaced by EMPTY_BRIDGE, so onConditionReturn can call it without a
        // null check.
        this.bridge = bridge != null ? bridge : AppContextHolder.EMPTY_BRIDGE;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        // Builds a ValueSet that holds only the Bundle at index 0; the result of the bridge call
        // is discarded.
        AppContextHolder builder = AppContextHolder.obtain(1);
        builder.put(0, bundle);
        ValueSet values = builder.build();
        bridge.call(123101, values, Void.class);
    }
}
