/*
 * Calls the overridable trigger method for each JavaScript call on its key, ignoring the JSON
 * payload and sending no reply. The base trigger is empty, so subclasses supply the behavior.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

public class TriggerHandler implements BridgeHandler {
    private TriggerListener triggerListener;

    public interface TriggerListener {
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
        this.triggerListener = null;
    }
}
