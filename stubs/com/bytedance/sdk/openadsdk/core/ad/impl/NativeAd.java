// Stand-in for the ad SDK's native ad: a placeholder view with no title or text.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class NativeAd extends PlainAd implements TTNativeAd {
    public NativeAd(Bridge bridge) {
        super(bridge);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public View getAdView() {
        return TTAppContextHolder.getContext() == null ? null : placeholder(TTAppContextHolder.getContext());
    }
}
