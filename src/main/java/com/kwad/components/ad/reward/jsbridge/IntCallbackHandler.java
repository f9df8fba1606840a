/*
 * Reads one integer field from a JavaScript payload and passes it to the IntListener given to the
 * constructor. The field name comes from EventNames.lookup, and after onDestroy clears the
 * listener, calls do nothing.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntCallbackHandler implements BridgeHandler {
    private IntListener intListener;

    public interface IntListener {
        void onInt(int value);
    }

    public IntCallbackHandler(IntListener value) {
        this.intListener = value;
    }

    @Override
    public final void handleJsCall(String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        if (this.intListener != null) {
            // Defaults to 0, which the listener receives when the payload is not valid JSON;
            // optInt also yields 0 when the field is missing or not numeric.
            int value = 0;
            try {
                value = new JSONObject(jsonObject).optInt(EventNames.lookup("", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.intListener.onInt(value);
        }
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    @Override
    public final void onDestroy() {
        this.intListener = null;
    }
}
