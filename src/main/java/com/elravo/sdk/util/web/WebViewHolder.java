/*
 * Wraps one WebView built from the application context and set up for transparent, non-zooming,
 * script-enabled content, and passes page, loading, interception and error events to an optional
 * NetRequest callback that can be given at construction or replaced later. The page reports its
 * content size through a JavaScript bridge that stores width and height and then notifies the
 * callback, and touches on the view set a flag. New windows open only when the callback accepts
 * them; such a window reports its first URL to the callback and then gets empty responses. Alerts
 * are confirmed, confirm and prompt dialogs are cancelled without any UI, and console messages are
 * swallowed.
 */
package com.elravo.sdk.util.web;

import app.strings.StringLookup;

import com.elravo.sdk.business.engine.AdContext;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;

public class WebViewHolder {

    private static final String TAG            = "";

    private final WebView       mWebView;
    /**
     * Set by the wrapped WebView's onTouchEvent on any touch and never reset here.
     */
    private       boolean       touched;
    /**
     * Stays 0 until the page calls JsBridge.onLoaded.
     */
    private       int           contentWidth;
    private       int           contentHeight;
    /**
     * May be null; each forwarding method checks it and otherwise falls back to default
     * WebViewClient behaviour.
     */
    private NetRequest callback;

    public WebViewHolder() {
        this(null);
    }

    public WebViewHolder(NetRequest cb) {
        touched = false;
        contentWidth = 0;
        contentHeight = 0;
        callback = cb;
        // An anonymous subclass records the touch before the default touch handling runs.
        mWebView = new WebView(AdContext.getApplicationContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                touched = true;
                return super.onTouchEvent(event);
            }
        };
        // Runs after mWebView is assigned, because every setup step works on that field.
        initWebView();
    }

    private void initWebView() {
        mWebView.clearCache(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setHorizontalFadingEdgeEnabled(false);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setFadingEdgeLength(0);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Removes three interface names before any page loads; removeJavascriptInterface exists
        // only from API 11, hence the check.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.removeJavascriptInterface(StringLookup.lookup("", ""));
            mWebView.removeJavascriptInterface(StringLookup.lookup("", ""));
            mWebView.removeJavascriptInterface(StringLookup.lookup("", ""));
        }
        WebSettings webSettings = mWebView.getSettings();
        // A throw from any setter skips the setters after it, but the bridge and both clients
        // below are still installed.
        try {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDisplayZoomControls(false); // hide +/- controls
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setSavePassword(false);
            // Mixed content mode and third-party cookies need API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Exposes JsBridge to page scripts under a looked-up name, which is how onLoaded gets
        // called.
        mWebView.addJavascriptInterface(new JsBridge(), StringLookup.lookup("", ""));
        mWebView.setWebViewClient(new WebViewClient() {

            // Page events pass the holder to the callback; the error methods below pass the raw
            // WebView.
            public void onLoadResource(WebView view, String url) {
                if (null != callback) {
                    callback.onLoadResource(WebViewHolder.this, url);
                }
            }

            public void onPageFinished(WebView view, String url) {
                if (null != callback) {
                    callback.onPageFinished(WebViewHolder.this, url);
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (null != callback) {
                    callback.onPageStarted(WebViewHolder.this, url, favicon);
                }
            }

            // On API 21 and later the callback's response is returned as is, and a null response
            // lets the WebView load the resource itself.
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (null != callback) {
                    return callback.shouldInterceptRequest(WebViewHolder.this, url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Pre-21 overload with the same rule as above.
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (null != callback) {
                    return callback.shouldInterceptRequest(WebViewHolder.this, url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            // A true result from the callback stops the WebView from loading the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (null != callback) {
                    return callback.shouldOverrideUrlLoading(WebViewHolder.this, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Default handling runs first and the callback is told afterwards; each error hook
            // below follows that order.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (null != callback) {
                    callback.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (null != callback) {
                    callback.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
                super.onTooManyRedirects(view, cancelMsg, continueMsg);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (null != callback) {
                    callback.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (null != callback) {
                    callback.onReceivedHttpError(view, request, errorResponse);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Builds a new stream on every call because a response body stream can be read only
            // once.
            private WebResourceResponse emptyResponse() {
                return new WebResourceResponse(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new ByteArrayInputStream(StringLookup.lookup("", "").getBytes()));
            }

            // A window is created only when the callback returns true: a bare WebView without this
            // class's settings is handed over through WebViewTransport, and sendToTarget must
            // follow setWebView; otherwise super declines the window.
            public boolean onCreateWindow(WebView view, boolean isDialog, final boolean userGesture, Message resultMsg) {
                boolean handled = false;
                if (null != callback) {
                    handled = callback.onCreateWindow(WebViewHolder.this, userGesture);
                }
                if (handled) {
                    WebView newWebView = new WebView(view.getContext());
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();

                    // the new window only reports its first URL and then serves empty responses
                    newWebView.setWebViewClient(new WebViewClient() {
                        // Shared by the three hooks of this window, so whichever hook sees a URL
                        // first reports it and all later requests are blocked.
                        private boolean navigated = false;

                        @Override
                        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            if (navigated) {
                                return emptyResponse();
                            } else {
                                navigated = true;
                                if (null != callback) {
                                    // With a callback, the first URL goes to onNewWindowUrl and
                                    // the load gets an empty response; without one, the first
                                    // request loads normally.
                                    callback.onNewWindowUrl(WebViewHolder.this, userGesture, url);
                                    return emptyResponse();
                                }
                                return super.shouldInterceptRequest(view, request);
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (navigated) {
                                // Returning true cancels every navigation after the first.
                                return true;
                            } else {
                                navigated = true;
                                if (null != callback) {
                                    return callback.onNewWindowUrl(WebViewHolder.this, userGesture, url);
                                }
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        }

                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                            if (navigated) {
                                return emptyResponse();
                            } else {
                                navigated = true;
                                if (null != callback) {
                                    callback.onNewWindowUrl(WebViewHolder.this, userGesture, url);
                                    return emptyResponse();

                                }
                                return super.shouldInterceptRequest(view, url);
                            }
                        }
                    });

                    return true;
                }
                return super.onCreateWindow(view, isDialog, userGesture, resultMsg);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true keeps page console messages out of the log.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once without a dialog; the confirm and prompt handlers
                // below cancel, so the page sees false or null.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }
        });
    }

    public boolean isTouched() {
        return touched;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * A null callback stops forwarding; the WebView clients read the field on each event, so a new
     * callback takes effect immediately.
     */
    public void setCallback(@Nullable NetRequest callback) {
        this.callback = callback;
    }

    /**
     * Inner class so onLoaded can write the holder's size fields and reach its current callback.
     */
    @com.elravo.sdk.util.web.KeepJsInterface
    public class JsBridge {

        /**
         * Runs on the WebView's JavaScript thread, not the main thread, so callback.onLoaded runs
         * there too.
         */
        @JavascriptInterface
        public void onLoaded(int width, int height) {
            contentWidth = width;
            contentHeight = height;
            if (null != callback) {
                callback.onLoaded(WebViewHolder.this);
            }
        }
    }

    /**
     * Destroys the WebView only once it has no parent; while it is still attached this returns
     * without destroying, so callers must remove it from the view hierarchy first.
     */
    public void destroy() {
        if (mWebView.getParent() != null) {
            return;
        }
        try {
            mWebView.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
