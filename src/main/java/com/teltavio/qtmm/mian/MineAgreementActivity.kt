/*
 * Shows a web page in a WebView, taking the title and address from intent extras and closing when
 * the back arrow is tapped. onCreate loads the address, configures WebSettings, and attaches
 * MineWebViewClient, plus MineWebChromeClient on Android O and later. The inner client keeps
 * navigation inside the WebView only for URLs that start with one of two StringLookup prefixes and
 * sends every other URL out through an intent. The first load error and later ones are told apart
 * by errorRetried.
 */
package com.teltavio.qtmm.mian

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.teltavio.qtmm.databinding.ActivityMineAgreementBinding
import com.teltavio.qtmm.mian.ui.MarketBaseActivity
import app.strings.StringLookup

class MineAgreementActivity : MarketBaseActivity() {

    lateinit var binding: ActivityMineAgreementBinding
    private var errorRetried = false
    private var pageLoaded = false
    private var agreementUrl: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMineAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Color.parseColor throws IllegalArgumentException if the looked-up string is not a color
        // it can parse.
        window.statusBarColor = Color.parseColor(StringLookup.lookup("", ""))
        binding.topLayout.tvTitle.text = intent.getStringExtra(StringLookup.lookup("", ""))
        val url = intent.getStringExtra(StringLookup.lookup("", ""))
        binding.topLayout.imgLeft.visibility = View.VISIBLE
        binding.topLayout.imgLeft.setOnClickListener {
            finish()
        }
        // If the intent lacks this extra, url is null and the !! throws a NullPointerException.
        binding.webView.loadUrl(url!!)

        binding.webView.settings.apply {

            //当需要从https加载混合内容的时候，设置此模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // mixedContentMode exists only from API 21, hence the version check.
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            //提高渲染优先级
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            //缓存
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            //阻止加载网络图片
            blockNetworkImage = true
            //WebView是否使用预览模式加载界面。
            loadWithOverviewMode = true
            //支持viewport属性
            setUseWideViewPort(true);
            //启用JavaScript
            javaScriptEnabled = true;
            //启用DOM存储
            domStorageEnabled = true;
            //不显示缩放控件
            displayZoomControls = false;
            //设置WebView是否使用其内置的缩放机制。
            builtInZoomControls = false;
            //设置webView文字的缩放比列
            textZoom = 100;
            // This later assignment replaces LOAD_CACHE_ELSE_NETWORK set above, so the setting in
            // effect is LOAD_NO_CACHE.
            cacheMode = WebSettings.LOAD_NO_CACHE
            //允许访问文件
            allowFileAccess = true
            //禁止保存密码
            setSavePassword(false)
            //允许自动加载图片
            loadsImagesAutomatically = true
        }

        binding.webView.apply {
            webViewClient = MineWebViewClient()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webChromeClient = MineWebChromeClient()
            }
            //不处理下载
            setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            }
        }


    }


    /**
     * Declared inner so it can read and write the activity's errorRetried and pageLoaded fields
     * and call its startActivity.
     */
    inner class MineWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Returning true stops the WebView from loading the URL itself, even when
            // startActivity fails and the exception is only printed. Matching URLs go to super,
            // which returns false, so the WebView loads them in place.
            return if (!url.startsWith(StringLookup.lookup("", "")) && !url.startsWith(StringLookup.lookup("", ""))) {
                try {
                    val intent = Intent(StringLookup.lookup("", ""), Uri.parse(url))
                    // NEW_TASK starts the target in its own task, and SINGLE_TOP reuses it if it
                    // is already at the top instead of stacking a copy.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            //首次出错重新加载，之后直接刷新
            if (!errorRetried) {
                errorRetried = true
                view?.loadUrl(agreementUrl)
                return
            }
            view?.reload()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Stays true for the rest of the activity's life once any page finishes.
            pageLoaded = true
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }
    }


}
