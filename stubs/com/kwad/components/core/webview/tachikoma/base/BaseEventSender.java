// Stand-in for the Kuaishou ad SDK's event sender: keeps the page's callback and sends data through it.
package com.kwad.components.core.webview.tachikoma.base;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

public abstract class BaseEventSender implements BridgeHandler {
    private BridgeCallback callback;

    @Override
    public void handleJsCall(String data, @NonNull BridgeCallback callback) {
        this.callback = callback;
    }

    protected void sendData(b_2 data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
