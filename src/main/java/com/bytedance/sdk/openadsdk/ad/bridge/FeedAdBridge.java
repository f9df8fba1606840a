/*
 * Relays feed ad results, delivered as numbered Bridge calls, to a FeedAdListener. Type 164101
 * reports an error from an int code in slot 0 and a String in slot 1. Type 164102 converts the
 * Bridge list in slot 0 into FeedAd objects. Any other type only triggers the onAfterCall hook.
 * The returned value is always null.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.core.ad.impl.FeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdBridge implements Bridge {

    private final TTAdNative.FeedAdListener listener;
    private ValueSet valueSet;

    public FeedAdBridge(TTAdNative.FeedAdListener listener) {
        this.listener = listener;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }


    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // A null listener ends the call before any dispatch or hook.
        if (listener == null) return null;

        T result = null;
        switch (type) {
            case 164101:
                int code = values.intValue(0);
                String message = values.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 164102:
                List<Bridge> bridgeList = values.objectValue(0, List.class);
                // Null is treated as an empty list, so onFeedAdLoad receives an empty list rather
                // than null.
                List<Bridge> bList = bridgeList != null ? bridgeList : new ArrayList<Bridge>(0);
                List<TTFeedAd> list = new ArrayList<>();
                for (Bridge bridge : bList) {
                    list.add(new FeedAd(bridge));
                }
                listener.onFeedAdLoad(list);
                break;
        }

        // The hook sees the raw type and values whether or not a case handled them.
        onAfterCall(type, values, returnType);

        return result;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    /**
     * No-op extension point for subclasses.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
