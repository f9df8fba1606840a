// Stand-in for the Kuaishou ad SDK's JS bridge handler: answers the page's calls under its key.
package com.kwad.sdk.core.webview.bridge;

import androidx.annotation.NonNull;

public interface BridgeHandler {
    @NonNull
    String getKey();

    void handleJsCall(String data, @NonNull BridgeCallback callback);

    void onDestroy();
}
