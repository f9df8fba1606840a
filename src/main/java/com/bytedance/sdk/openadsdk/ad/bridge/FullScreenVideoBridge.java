/*
 * Adapts full-screen video ad events, sent as numbered Bridge calls, to a
 * FullScreenVideoAdListener. Type 132101 reports an error from slots 0 and 1. Types 132102 and
 * 132103 each wrap the Bridge in slot 0 in a new FullScreenVideoAd and report it as loaded or as
 * cached. Type 132104 calls the no-argument cached callback. Every handled or unhandled type then
 * reaches onAfterCall, and null is returned.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.core.ad.impl.FullScreenVideoAd;

public class FullScreenVideoBridge implements Bridge {

    private final TTAdNative.FullScreenVideoAdListener listener;
    private ValueSet valueSet;

    public FullScreenVideoBridge(TTAdNative.FullScreenVideoAdListener listener) {
        this.listener = listener;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // Without a listener nothing is dispatched and the hook does not run.
        if (listener == null) return null;

        T result = null;
        switch (type) {
            case 132101:
                int code = values.intValue(0);
                String message = values.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 132102:
                Bridge bridge = values.objectValue(0, Bridge.class);
                FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(bridge);
                listener.onFullScreenVideoAdLoad(fullScreenVideoAd);
                break;
            case 132103:
                // The variables declared in the load case are reused here, because all switch
                // cases share one scope.
                bridge = values.objectValue(0, Bridge.class);
                fullScreenVideoAd = new FullScreenVideoAd(bridge);
                listener.onFullScreenVideoCached(fullScreenVideoAd);
                break;
            // This cached notice carries no ad, so slot 0 is not read.
            case 132104:
                listener.onFullScreenVideoCached();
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
     * Subclass hook that runs after dispatch; it does nothing here.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
