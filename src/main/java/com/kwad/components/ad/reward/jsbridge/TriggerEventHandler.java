/*
 * Turns every JavaScript call on its key into a call to trigger, which subclasses override to act.
 * The base trigger does nothing, and the payload and bridge callback are not used.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

public class TriggerEventHandler implements BridgeHandler {
    private TriggerEventListener triggerEventListener;

    public interface TriggerEventListener {
    }

    public void trigger() {
    }

    @Override
    public final void handleJsCall(String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        trigger();
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    @Override
    public final void onDestroy() {
        this.triggerEventListener = null;
    }
}
