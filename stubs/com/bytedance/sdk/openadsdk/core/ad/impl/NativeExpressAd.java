// Stand-in for the ad SDK's express ad: render makes the placeholder view and reports render success and show.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressAd extends PlainAd implements TTNativeExpressAd {
    private ExpressAdInteractionListener listener;
    private View view;

    public NativeExpressAd(Bridge bridge) {
        super(bridge);
    }

    @Override
    public View getExpressAdView() {
        if (view == null && TTAppContextHolder.getContext() != null) {
            view = placeholder(TTAppContextHolder.getContext());
        }
        return view;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        final View v = getExpressAdView();
        final ExpressAdInteractionListener l = listener;
        MAIN.post(() -> {
            if (l != null) {
                l.onRenderSuccess(v, 0, 0);
                l.onAdShow(v, 0);
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
        listener = null;
    }
}
