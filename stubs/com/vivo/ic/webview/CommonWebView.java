// Stand-in for the vivo common library's WebView: a plain WebView with JavaScript on.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /** Whether the loaded page may keep its cookies; read when a page is loaded. */
    protected boolean isCookieAccess;

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, boolean enableHardware) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setLayerType(enableHardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void loadUrl(String url) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(isCookieAccess);
        super.loadUrl(url);
    }
}
