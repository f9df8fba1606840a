// Stand-in for the Kuaishou ad SDK's JS bridge callback: hands a handler's answer back to the page.
package com.kwad.sdk.core.webview.bridge;

import com.kwad.sdk.core.b_2;

public interface BridgeCallback {
    void onSuccess(b_2 data);
}
