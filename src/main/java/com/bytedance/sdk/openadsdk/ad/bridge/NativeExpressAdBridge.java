/*
 * Converts numbered Bridge calls about native express ads into NativeExpressAdListener callbacks.
 * For type 153101 it reads an int error code from slot 0 and a String message from slot 1. For
 * type 153102 it wraps every Bridge in the slot-0 list in a NativeExpressAd, so a list of three
 * Bridges yields three ads in the same order. The onAfterCall hook then runs, and null is
 * returned.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.ad.impl.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdBridge implements Bridge {

    private final TTAdNative.NativeExpressAdListener listener;
    private ValueSet valueSet;

    public NativeExpressAdBridge(TTAdNative.NativeExpressAdListener listener) {
        this.listener = listener;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // No dispatch and no hook run when the listener is null.
        if (listener == null) return null;

        T result = null;
        switch (type) {
            case 153101:
                int code = values.intValue(0);
                String message = values.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 153102:
                List<Bridge> bridgeList = values.objectValue(0, List.class);
                // Null is replaced by an empty list, so the listener receives an empty list
                // instead of null.
                List<Bridge> bList = bridgeList != null ? bridgeList : new ArrayList<Bridge>(0);
                List<TTNativeExpressAd> list = new ArrayList<>();
                for (Bridge bridge : bList) {
                    list.add(new NativeExpressAd(bridge));
                }
                listener.onNativeExpressAdLoad(list);
                break;
        }

        // Reached for every type once the listener is present.
        onAfterCall(type, values, returnType);

        return result;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
