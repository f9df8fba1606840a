/*
 * Forwards any JavaScript call on its key to a single CallbackListener as a no-argument
 * onCallback; the JSON payload is ignored and no reply is sent. setListener replaces the listener,
 * and after onDestroy clears it, calls are dropped without notice.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

public final class CallbackHandler implements BridgeHandler {
    private CallbackListener callbackListener;

    public interface CallbackListener {
        void onCallback();
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    public final void setListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public final void onDestroy() {
        this.callbackListener = null;
    }

    @Override
    public final void handleJsCall(String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        if (this.callbackListener != null) {
            this.callbackListener.onCallback();
        }
    }
}
