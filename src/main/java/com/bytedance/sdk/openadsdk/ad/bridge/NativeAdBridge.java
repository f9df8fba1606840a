/*
 * Forwards native ad load outcomes from numbered Bridge calls to a NativeAdListener. Type 143101
 * carries an error code and message in slots 0 and 1. Type 143102 carries a list of Bridges in
 * slot 0, and each one becomes a NativeAd. After the switch, onAfterCall runs as a subclass hook,
 * and the method returns null.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.core.ad.impl.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBridge implements Bridge {

    private final TTAdNative.NativeAdListener listener;
    private ValueSet valueSet;

    public NativeAdBridge(TTAdNative.NativeAdListener listener) {
        this.listener = listener;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }


    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // A null listener short-circuits the whole call, hook included.
        if (listener == null) return null;

        T result = null;
        switch (type) {
            case 143101:
                int code = values.intValue(0);
                String message = values.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 143102:
                List<Bridge> bList = values.objectValue(0, List.class);
                // Null falls back to an empty list, so the loop and onNativeAdLoad still run with
                // zero ads.
                List<Bridge> bridgeList = bList != null ? bList : new ArrayList<Bridge>(0);
                List<TTNativeAd> list = new ArrayList<>();
                for (Bridge bridge : bridgeList) {
                    list.add(new NativeAd(bridge));
                }
                listener.onNativeAdLoad(list);
                break;
        }

        // Called for any type, including types with no matching case.
        onAfterCall(type, values, returnType);

        return result;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
