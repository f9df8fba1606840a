package com.teltavio.qtmm.webview.base

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web view that tells its [RobustWebViewListener] when a page starts, how far it has loaded and when it is done. */
open class RobustWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    var listener: RobustWebViewListener? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener?.onPageStarted(this@RobustWebView, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener?.onPageFinished(this@RobustWebView, url)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(this@RobustWebView, newProgress)
            }
        }
    }
}
