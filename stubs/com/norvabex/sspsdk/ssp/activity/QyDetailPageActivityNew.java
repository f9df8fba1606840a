// Stand-in for the Qy ad SDK's landing page: shows the page of the QyWebViewDataBean it is started with.
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;

public class QyDetailPageActivityNew extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof QyWebViewDataBean) {
                QyWebViewDataBean data = (QyWebViewDataBean) value;
                setTitle(data.getTitle());
                if (data.getUrl() != null) {
                    webView.loadUrl(data.getUrl());
                }
                return;
            }
        }
    }
}
