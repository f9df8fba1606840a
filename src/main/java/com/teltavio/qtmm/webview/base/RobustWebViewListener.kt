/*
 * Callbacks through which a RobustWebView reports page start, finish and load progress.
 */
package com.teltavio.qtmm.webview.base

interface RobustWebViewListener {
    fun onPageStarted(view: RobustWebView, url: String)
    fun onPageFinished(view: RobustWebView, url: String)
    fun onProgressChanged(view: RobustWebView, progress: Int)
}
