// Stand-in for the ad SDK's event dispatcher base: hands events on to the listener that it holds.
package com.bytedance.sdk.openadsdk.api;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class BaseEventDispatcher {
    protected EventListener listener;

    protected boolean shouldSkipValues() {
        return listener == null;
    }

    protected void dispatchEvent(int id) {
        dispatchEventWithValues(id, null);
    }

    protected void dispatchEventWithValues(int id, ValueSet payload) {
        if (listener != null) {
            listener.onEvent(id, payload);
        }
    }
}
