/*
 * Decides which WebView subresource requests qualify for caching, and holds a lazily built OkHttp
 * client whose disk cache lives under the application cache directory. Building the client reads
 * resourceCacheDir, which reads application. Responses fetched by that client pass through a
 * network interceptor that rewrites headers before OkHttp's cache handles them.
 */
package com.teltavio.qtmm.webview.base

import android.app.Application
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.strings.StringLookup

object WebViewInterceptRequestProxy {

    /**
     * Evaluated once, on first use; reading it before application is set throws
     * UninitializedPropertyAccessException.
     */
    private val resourceCacheDir: File by lazy {
        File(application.cacheDir, StringLookup.lookup("", ""))
    }

    private lateinit var application: Application

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(Cache(resourceCacheDir, 600L * 1024 * 1024))
            .followRedirects(false)
            .followSslRedirects(false)
            .addNetworkInterceptor(interceptor)
            .build()
    }

    /**
     * The getter builds a new Interceptor on every read, and the lazy client reads it once. As a
     * network interceptor its rewritten response is what OkHttp's cache later stores and
     * evaluates.
     */
    private val interceptor: Interceptor
        get() = Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // removeHeader drops every value of that name, and header replaces any existing values
            // with the single given one.
            response.newBuilder()
                .removeHeader(StringLookup.lookup("", ""))
                .removeHeader(StringLookup.lookup("", ""))
                .header(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .build()
        }

    fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        return if (isCacheableRequest(request)) {
            null
        } else {
            null
        }
    }

    private fun isCacheableRequest(request: WebResourceRequest): Boolean {
        // Main-frame loads and requests without a URL are rejected before the method, scheme or
        // URL text is examined.
        if (request.isForMainFrame) return false
        val url = request.url ?: return false
        if (!request.method.equals(StringLookup.lookup("", ""), ignoreCase = true)) return false

        // The scheme must match exactly, case included, while the substring checks below ignore
        // case; a null scheme fails both comparisons.
        if (url.scheme == StringLookup.lookup("", "") || url.scheme == StringLookup.lookup("", "")) {
            val urlString = url.toString()
            // Returns true as soon as any one of the six markers appears anywhere in the full URL
            // text.
            return urlString.contains(StringLookup.lookup("", ""), ignoreCase = true) ||
                    urlString.contains(StringLookup.lookup("", ""), ignoreCase = true) ||
                    urlString.contains(StringLookup.lookup("", ""), ignoreCase = true) ||
                    urlString.contains(StringLookup.lookup("", ""), ignoreCase = true) ||
                    urlString.contains(StringLookup.lookup("", ""), ignoreCase = true) ||
                    urlString.contains(StringLookup.lookup("", ""), ignoreCase = true)
        }

        return false
    }
}
