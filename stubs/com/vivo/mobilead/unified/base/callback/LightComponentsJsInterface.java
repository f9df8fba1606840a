// Stand-in for the vivo ad SDK's H5 light-component bridge: the object a page reaches; it offers the page no calls.
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

public class LightComponentsJsInterface {
    private final LightComponentsListener listener;

    public LightComponentsJsInterface(Context context, WebView webView, LightComponentsListener listener) {
        this.listener = listener;
    }
}
