/*
 * Turns draw-feed ad load results, which arrive as numbered calls through the Bridge interface,
 * into callbacks on a DrawFeedAdListener. An error call reads an int code from slot 0 and a String
 * message from slot 1. A success call wraps each Bridge in the list at slot 0 in a DrawFeedAd and
 * passes the list on. After dispatch the onAfterCall hook runs, and call returns null in every
 * path.
 */
package com.bytedance.sdk.openadsdk.ad.bridge;

import valueset.AppContextHolder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.core.ad.impl.DrawFeedAd;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdBridge implements Bridge {

    private final TTAdNative.DrawFeedAdListener listener;
    private ValueSet valueSet;

    public DrawFeedAdBridge(TTAdNative.DrawFeedAdListener listener) {
        this.listener = listener;
        this.valueSet = AppContextHolder.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        // With no listener the method returns at once, so onAfterCall is skipped too.
        if (listener == null) return null;

        T result = null;
        switch (type) {
            case 172101:
                int code = values.intValue(0);
                String message = values.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 172102:
                List<Bridge> bridgeList = values.objectValue(0, List.class);
                // A missing list becomes an empty one, so the listener always gets a non-null
                // list, which may be empty.
                List<Bridge> bList = bridgeList != null ? bridgeList : new ArrayList<Bridge>(0);
                List<TTDrawFeedAd> list = new ArrayList<>();
                for (Bridge bridge : bList) {
                    list.add(new DrawFeedAd(bridge));
                }
                listener.onDrawFeedAdLoad(list);
                break;
        }

        // Runs for every type that reaches this point, including types that matched no case.
        onAfterCall(type, values, returnType);

        return result;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    /**
     * Empty by default; subclasses override it to act after each dispatched call.
     */
    protected void onAfterCall(int type, ValueSet values, Class returnType) {
    }
}
