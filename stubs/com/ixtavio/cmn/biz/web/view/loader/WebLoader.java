// Stand-in for the SDK's web page loader: a WebView that loads a page with the options' headers and hands
// SSL errors to the options' strategy.
package com.ixtavio.cmn.biz.web.view.loader;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavio.cmn.biz.web.params.LoadOptions;

import java.util.HashMap;
import java.util.Map;

public class WebLoader {
    private final WebView webView;
    private final LoadOptions options;

    public WebLoader(Context context, LoadOptions options) {
        this.options = options;
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (WebLoader.this.options.strategy != null) {
                    WebLoader.this.options.strategy.onSslError(handler, error);
                } else {
                    handler.cancel();
                }
            }
        });
    }

    public View getView() {
        return webView;
    }

    public void load(String url) {
        Map<String, String> headers = new HashMap<>();
        if (options.headers != null) {
            for (Map.Entry<String, Object> entry : options.headers.entrySet()) {
                headers.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        webView.loadUrl(url, headers);
    }

    public void destroy() {
        webView.destroy();
    }
}
