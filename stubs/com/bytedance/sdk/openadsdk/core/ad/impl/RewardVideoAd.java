// Stand-in for the ad SDK's reward video ad: shows a placeholder and reports shown, complete, reward, closed.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import android.app.Activity;
import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAd extends PlainAd implements TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public RewardVideoAd(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        showOver(activity, () -> {
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardArrived(true, 0, new Bundle());
            }
        }, () -> {
            if (l != null) {
                l.onAdClose();
            }
        });
    }
}
