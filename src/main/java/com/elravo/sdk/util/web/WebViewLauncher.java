/*
 * Static factories that create a WebViewHolder and load either a URL or an HTML string wrapped in
 * looked-up markup with an optional script, returning null on empty input or on any throwable.
 */
package com.elravo.sdk.util.web;

import app.strings.StringLookup;

import com.elravo.sdk.util.DeepLinkListener;
import com.elravo.sdk.util.StringUtil2;

public final class WebViewLauncher {

    private static final String TAG = "";

    public static WebViewHolder openUrl(String url) {
        return loadUrl2(url, null);
    }

    /**
     * Empty URL gives null; the holder, and so its callback, is set up before loadUrl starts.
     */
    public static WebViewHolder loadUrl2(String url, NetRequest cb) {
        try {
            if (StringUtil2.isEmpty(url))
                return null;
            WebViewHolder holder = new WebViewHolder(cb);
            holder.getWebView().loadUrl(url);
            return holder;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static WebViewHolder openHtml(String html) {
        return loadHtml(html, null, null);
    }

    /**
     * The prefix and optional script are built before the HTML is checked, and empty HTML returns
     * null before any WebView is created.
     */
    public static WebViewHolder loadHtml(String html, NetRequest cb, String js) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.lookup("", ""));
            if (!StringUtil2.isEmpty(js)) {
                sb.append(js);
            }
            sb.append(StringLookup.lookup("", ""));
            if (StringUtil2.isEmpty(html))
                return null;

            WebViewHolder holder = new WebViewHolder(cb);
            sb.append(html);
            sb.append(StringLookup.lookup("", ""));
            if (sb.length() > 0) {
                // loadData receives a looked-up MIME type and encoding.
                holder.getWebView().loadData(sb.toString(), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            return holder;
        } catch (Throwable e) {
            // Failures go to DeepLinkListener.e here, while loadUrl2 prints the stack trace.
            DeepLinkListener.e(e);
        }
        return null;
    }
}
