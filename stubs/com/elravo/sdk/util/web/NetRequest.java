// Stand-in for the Noah SDK's web page callback (vendor SDK not served): each event does nothing unless overridden.
package com.elravo.sdk.util.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public abstract class NetRequest {

    public void onLoadResource(WebViewHolder holder, String url) {
    }

    public void onPageStarted(WebViewHolder holder, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewHolder holder, String url) {
    }

    public void onLoaded(WebViewHolder holder) {
    }

    public WebResourceResponse shouldInterceptRequest(WebViewHolder holder, String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(WebViewHolder holder, String url) {
        return false;
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    public boolean onCreateWindow(WebViewHolder holder, boolean userGesture) {
        return false;
    }

    public boolean onNewWindowUrl(WebViewHolder holder, boolean userGesture, String url) {
        return false;
    }
}
