// Stand-in for the ad SDK's full-screen video ad: shows a placeholder and reports shown, complete, closed.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoAd extends PlainAd implements TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public FullScreenVideoAd(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        showOver(activity, () -> {
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
            }
        }, () -> {
            if (l != null) {
                l.onAdClose();
            }
        });
    }
}
