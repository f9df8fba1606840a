package com.teltavio.qtmm.support_tech.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teltavio.qtmm.R

/** Shows a web page (agreements, privacy policy, links the app routes) with its title. */
class BrowserActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        findViewById<TextView>(R.id.browser_title).text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        findViewById<android.view.View>(R.id.browser_back).setOnClickListener { onBackPressed() }
        val webView = findViewById<WebView>(R.id.browser_web)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra(EXTRA_URL)
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    companion object {
        private const val EXTRA_TITLE = "browser_title"
        private const val EXTRA_URL = "browser_url"

        @JvmStatic
        fun start(context: Context, url: String?) = start(context, url, null)

        @JvmStatic
        fun open(context: Context, url: String?) = start(context, url, null)

        @JvmStatic
        fun openWithTitle(context: Context, url: String?, title: String?) = start(context, url, title)

        /** Opens [url] under [title]; the callers hand the address first. */
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            context.startActivity(
                Intent(context, BrowserActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }
}
