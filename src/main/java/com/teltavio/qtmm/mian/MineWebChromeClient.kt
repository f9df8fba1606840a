/*
 * Chrome client that MineAgreementActivity attaches on Android O and later.
 */
package com.teltavio.qtmm.mian

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class MineWebChromeClient : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The base implementation returns false, so the WebView treats the file request as not
        // handled.
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams)
    }


}
