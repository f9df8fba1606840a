/*
 * Turns a JavaScript call carrying an enabled flag into a boolean delivered through onResult,
 * which subclasses override; the base onResult does nothing. The payload is parsed into
 * BooleanResult inside a task posted to the UI thread, so onResult runs later on that thread, not
 * within handleJsCall.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.JsonParsable;
import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.UiThreadUtils;

import org.json.JSONObject;

public class BooleanResultHandler implements BridgeHandler {

    @KsJson
    public static class BooleanResult extends JsonParsable {
        public boolean enabled;
    }

    @Override
    public final void handleJsCall(final String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        UiThreadUtils.postOnUiThread(new SafeRunnable() {
            @Override
            public final void doTask() {
                // Starts as false so that a missing, null or malformed payload still reaches
                // onResult, as false.
                boolean result = false;
                try {
                    BooleanResult booleanResult = new BooleanResult();
                    booleanResult.parseJson(new JSONObject(jsonObject));
                    result = booleanResult.enabled;
                } catch (Exception ignored) { }
                onResult(result);
            }
        });
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    @Override
    public final void onDestroy() {

    }

    public void onResult(boolean result) {

    }
}
