/*
 * A WebView subclass set up for script-heavy pages that also acts as the native end of a JS SDK
 * bridge. All three constructors run the same settings setup, and the bridge script and callback
 * scripts all pass through executeScript, which picks evaluateJavascript or loadUrl by API level.
 * Vertical scrolling stays locked until setYScrollAble(true) is called. The load-error flag is set
 * only by onLoadError and is never cleared here.
 */
package com.elravo.adn.base.web;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elravo.adn.base.web.js.jssdk.IJsApiInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class JsWebView extends WebView implements IJsApiInterface {
    private static final String LOG_TAG = StringLookup.lookup("", "");

    private boolean loadError;
    /**
     * False by default, so a new view is pinned to the top until a caller enables vertical
     * scrolling.
     */
    private boolean yScrollAble = false;

    public JsWebView(Context context) {
        super(context);
        init();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void configureSettings() {
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        // Uses cached content whenever it exists, even if stale, and goes to the network only on a
        // cache miss.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setDomStorageEnabled(true);

        ws.setDatabasePath(getContext().getDir(StringLookup.lookup("", ""), Context.MODE_PRIVATE).getPath());

        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(getContext().getDir(StringLookup.lookup("", ""), Context.MODE_PRIVATE).getPath());
        // 1024 * 1024 * 5 = 5,242,880 bytes of application cache.
        ws.setAppCacheMaxSize(1024 * 1024 * 5);

        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setSupportZoom(true);

        ws.setLoadsImagesAutomatically(true);

        // The mixed-content mode and third-party cookie APIs exist only from API 21, so older
        // devices skip both settings.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
    }

    private void init() {
        configureSettings();
    }

    private void executeScript(String script) {
        // From KITKAT on, the script runs through evaluateJavascript; if that throws, it is
        // retried as a URL with a looked-up prefix. Below KITKAT the string goes to loadUrl
        // unchanged, so callers must already pass a form that loadUrl can run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                super.evaluateJavascript(script, null);
            } catch (Throwable e) {
                this.loadUrl(StringLookup.lookup("", "") + script);
            }
        } else {
            this.loadUrl(script);
        }
    }

    public boolean isLoadError() {
        return loadError;
    }

    @Override
    public String getCallerUrl() {
        return "";
    }


    @Override
    public void injectJsSdkBridge(String bridgeContent) {
        executeScript(StringLookup.lookup("", "") + bridgeContent);
    }



    public void onLoadError() {
        loadError = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With vertical scrolling off, every scroll is snapped back to y = 0 with the horizontal
        // offset kept, e.g. a move to (40, 120) becomes scrollTo(40, 0), and the superclass is not
        // notified.
        if (!yScrollAble) {
            scrollTo(l, 0);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }


    @Override
    public void sendCallback(String callbackId, int code, String data, int size) {
        Log.d(LOG_TAG, StringLookup.lookup("", "") + callbackId + StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + data + StringLookup.lookup("", "") + size);
        // The script is a looked-up prefix, the callback id, a separator, the code and another
        // separator, then the encoded data and a closing suffix; size only appears in the log.
        StringBuilder sb = new StringBuilder(StringLookup.lookup("", "") + callbackId + StringLookup.lookup("", "") + code + StringLookup.lookup("", "") );

        try {

            // The data is URL-encoded with a looked-up charset, then one looked-up substring of
            // the encoded text is replaced. If encoding throws, the data is left out, but the
            // suffix is still appended and the script still runs.
            sb.append(URLEncoder.encode(data, StringLookup.lookup("", "")).replace(StringLookup.lookup("", ""), StringLookup.lookup("", "")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append(StringLookup.lookup("", ""));
        executeScript(sb.toString());
    }



    @Override
    public void sendCallback(String result) {
        Log.d(LOG_TAG, StringLookup.lookup("", "") + result);
        // Unlike the other overload, the result string is handed straight to loadUrl, with no
        // prefix and no API-level branch.
        loadUrl(result);
    }
    @Override
    public void sendEvent(String event, JSONObject args) {
        // Only writes the event and its args to the log, with a looked-up placeholder when args is
        // null.
        Log.d(LOG_TAG, new StringBuilder(StringLookup.lookup("", "") + event + StringLookup.lookup("", "")).append(args != null ? args.toString() : StringLookup.lookup("", "")).toString());
    }

    public void setUa(String ua) {
        getSettings().setUserAgentString(ua);
    }

    public void setYScrollAble(boolean yScrollAble) {
        this.yScrollAble = yScrollAble;
    }
}
