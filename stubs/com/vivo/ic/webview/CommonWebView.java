// Stand-in for the vivo common library's WebView: a plain WebView with JavaScript on.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /** Whether the loaded page may keep its cookies; read when a page is loaded. */
    protected boolean isCookieAccess;
    private boolean touched;

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, boolean enableHardware) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setLayerType(enableHardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Whether the user has touched the page. */
    public boolean isClick() {
        return touched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void loadUrl(String url) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(isCookieAccess);
        super.loadUrl(url);
    }
}
