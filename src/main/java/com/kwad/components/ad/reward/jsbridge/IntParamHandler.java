/*
 * Answers each JavaScript call with the integer given to the constructor. The integer is wrapped
 * in IntValueData and returned through the bridge callback's onSuccess, and the incoming payload
 * is ignored.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.IntValueData;
import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

public final class IntParamHandler implements BridgeHandler {
    private int value;

    public IntParamHandler(int value) {
        this.value = value;
    }

    @Override
    public final void handleJsCall(String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        IntValueData data = new IntValueData();
        // The field is only set in the constructor, so every call returns the same number.
        data.value = this.value;
        jsBridgeContext.onSuccess(data);
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    @Override
    public final void onDestroy() {
    }
}
