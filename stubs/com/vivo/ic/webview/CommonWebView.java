// Stand-in for the vivo common library's WebView: a plain WebView with JavaScript on.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, boolean enableHardware) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setLayerType(enableHardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }
}
