/*
 * Receives an ADX state message from JavaScript and passes it to one registered listener.
 * handleJsCall parses the JSON string into a new AdxState and calls onAdxState, but only when a
 * listener is set; otherwise the payload is not parsed at all. onDestroy drops the listener, so
 * later calls are ignored until setListener is called again.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.AdxState;
import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdxStateHandler implements BridgeHandler {
    private AdxStateListener adxStateListener;

    public interface AdxStateListener {
        void onAdxState(AdxState adxState);
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    @Override
    public final void onDestroy() {
        this.adxStateListener = null;
    }

    @Override
    public final void handleJsCall(String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        if (this.adxStateListener != null) {
            AdxState adxState = new AdxState();
            try {
                adxState.parseJson(new JSONObject(jsonObject));
                this.adxStateListener.onAdxState(adxState);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setListener(AdxStateListener listener) {
        this.adxStateListener = listener;
    }
}
