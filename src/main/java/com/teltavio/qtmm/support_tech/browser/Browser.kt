/*
 * Shows a page in a web view fragment, with a progress bar and a title bar whose back button walks
 * the page history. onInit builds the title bar, finds both views, installs the clients through
 * setupWebView and only then loads url, so setupWebView must run after webView is assigned.
 * onDestroyView detaches and destroys the web view and clears the reference.
 */
package com.teltavio.qtmm.support_tech.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.android.base.controller.BaseFragment
import com.android.base.helper.ActivityUtils
import com.android.base.helper.FragmentHelper
import com.android.base.helper.ToastHelper
import com.android.base.webview.BaseWebView
import com.teltavio.qtmm.R

import download.DownloadManager2
import app.config3.UrlRouter
import app.util2.StringUtils2

class Browser : BaseFragment() {

	private var webView: BaseWebView? = null
	protected var progressBar: ProgressBar? = null
	private var title: String? = null
	private var url: String? = null
	private var showSecondaryButton = false

	@SuppressLint("SetJavaScriptEnabled")
	protected fun setupWebView() {
		val webView = webView!!
		webView.setWebChromeClient(object : WebChromeClient() {
			override fun onProgressChanged(view: WebView, newProgress: Int) {
				super.onProgressChanged(view, newProgress)
				// At 100 the bar hides, and any lower value shows it again if it was hidden, so a
				// later page load brings the bar back.
				if (newProgress == 100) {
					progressBar!!.visibility = View.GONE
				} else {
					if (progressBar!!.visibility == View.GONE) progressBar!!.visibility = View.VISIBLE
					progressBar!!.progress = newProgress
				}
			}

		})
		val webView1 = webView!!
		webView1.setWebViewClient(object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				// URLs the web view should not load itself are handed to another app
				if (!UrlRouter.isHttpUrl(url)) {
					val intent = Intent(
						app.strings.StringLookup.lookup("", ""),
						Uri.parse(url)
					)
					// Any exception from startActivity, such as no app matching the intent, is
					// printed and swallowed, and true is still returned, so the web view never
					// tries to load such a URL itself.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					try {
						startActivity(intent)
					} catch (e: Exception) {
						e.printStackTrace()
					}
					return true
				}
				return super.shouldOverrideUrlLoading(view, url)
			}
		})
		webView!!.setDownloadListener(object : DownloadListener {
			override fun onDownloadStart(
				url: String,
				userAgent: String?,
				contentDisposition: String?,
				mimetype: String?,
				contentLength: Long
			) {
				// The download is skipped once the fragment is detached, because startActivity
				// needs a host activity.
				if (!isAdded) return
				// A URL containing the looked-up text is downloaded silently after a toast, and
				// any other URL is handed to an outside activity through an intent.
				if (url.contains(app.strings.StringLookup.lookup("", ""))) {
					ToastHelper.show(app.strings.StringLookup.lookup("", ""))
					DownloadManager2.getInstance().downloadSilently(url)
				} else {
					val uri = Uri.parse(url)
					startActivity(Intent(app.strings.StringLookup.lookup("", ""), uri))
				}
			}
		})
	}

	protected fun buildTitleBar(): FragmentHelper.Builder {
		val builder = FragmentHelper.create(this)
		if (StringUtils2.isNotEmpty(title)) builder.setTitle(title)
		builder.setBackClickListener { handleBack() }
		if (showSecondaryButton) {
			builder.setSecondaryClickListener { onSecondaryAction() }
		} else {
			builder.hideSecondary()
		}
		return builder
	}

	protected fun onSecondaryAction() {
	}

	/**
	 * Always consumes the back key and routes it to handleBack.
	 */
	override fun onBackPressed() = true.also { handleBack() }

	override fun onInit() {
		fragmentHelper = buildTitleBar()
		webView = findViewById(R.id.webView)
		progressBar = findViewById(R.id.progress_bar)
		setupWebView()
		webView?.loadUrl(url!!)
	}

	override fun layoutId() = R.layout.fragment_browser

	private fun handleBack() {
		if (webView!!.canGoBack()) {
			webView!!.goBack()
			// After the first in-page back step, offer a close button to leave the page directly
			if (closeButton == null) {
				closeButton = fragmentHelper.findViewById(R.id.tv_close)
				closeButton?.isEnabled = true
				closeButton?.setOnClickListener { popToTag() }
				ActivityUtils.show(closeButton)
			}
		} else {
			popToTag()
		}
	}

	private var closeButton: View? = null

	override fun onDestroyView() {
		super.onDestroyView()
		webView?.let {
			(it.parent as ViewGroup).removeView(it)
			it.destroy()
		}
		webView = null
	}
}
