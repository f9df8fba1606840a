/*
 * Shows a web page whose title and URL come from the launching Intent's extras, with a loading
 * indicator that stays up until progress reaches 100. initData binds the views and sets up the
 * WebView with JavaScript and DOM storage enabled, then starts loading. initView only wires the
 * back button. When the Intent is null, no page is loaded and the title is left as it is.
 */
package com.teltavio.qtmm.activity;

import app.strings.StringLookup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavio.qtmm.R;
import com.teltavio.qtmm.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private ImageView backButton;
    private TextView loadingView;
    private WebView webView;
    private TextView titleView;


    @Override
    protected void initData() {
        this.backButton = (ImageView) findViewById(R.id.backBtn);
        this.titleView = (TextView) findViewById(R.id.title);
        this.webView = (WebView) findViewById(R.id.webView);
        this.loadingView = (TextView) findViewById(R.id.loadingImv);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(StringLookup.lookup("",""));
            String url = intent.getStringExtra(StringLookup.lookup("",""));
            this.titleView.setText(title);
            // The progress callback hides the loading view, and the page-start callback shows it
            // again, so each new navigation inside the view brings the indicator back until that
            // load completes.
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    // Only full progress hides the indicator; partial values leave it as it is.
                    if (i == 100) {
                        WebViewActivity.this.loadingView.setVisibility(8);
                    }
                    super.onProgressChanged(webView, i);
                }
            };
            // Except for showing the loading view on page start, each override here defers to the
            // default WebViewClient behaviour.
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    WebViewActivity.this.loadingView.setVisibility(0);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
            };
            this.webView.setWebChromeClient(webChromeClient);
            this.webView.setWebViewClient(webViewClient);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.loadUrl(url);
            // Shown right after loadUrl so the indicator is visible before the first page callback
            // arrives.
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the activity directly and does not step back through the WebView's own
                // page history.
                WebViewActivity.this.activity.finish();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
