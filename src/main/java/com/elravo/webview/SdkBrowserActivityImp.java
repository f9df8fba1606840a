/*
 * Hosts an in-app web browser screen for an Activity that forwards its lifecycle callbacks through
 * IActivityBridge. attachActivity must run first and stores the activity weakly. onCreate then
 * reads a key, inflates the layout, sets up the web view and top bar, and loads either a URL or
 * inline HTML from intent extras. The top-bar title starts as the intent's title and is replaced
 * by the page's own title only when a URL was loaded. onDestroy unregisters the key with
 * SdkActivityImpManager and destroys the web view, while most other callbacks do nothing or return
 * false.
 */
package com.elravo.webview;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.IActivityBridge;
import com.elravo.api.SdkActivityImpManager;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class SdkBrowserActivityImp implements IActivityBridge {
    private TextView mTitleView;
    private WebView mWebView;
    /**
     * Held weakly so this bridge does not keep the activity alive; getActivity reads it back.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Null until onCreate reads it from the intent; onDestroy passes it to unRegister whatever its
     * value.
     */
    @Nullable
    private String mBridgeKey;
    /**
     * Set only when inline HTML was loaded, which tells the chrome client to keep the intent's
     * title.
     */
    private boolean mUseHtmlContent;

    @Override
    public void attachActivity(Activity activity, Resources resources) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // If attachActivity was never called or the activity was collected, nothing is set up.
        if (activity == null) {
            return;
        }

        // Without an AdContext instance the screen closes at once and mWebView stays null, which
        // is why onDestroy checks it.
        if (AdContext.getInstance() == null) {
            activity.finish();
            return;
        }

        mBridgeKey = activity.getIntent().getStringExtra(StringLookup.lookup("", ""));

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout must be set before initWebView and initTopBar, because both find their views
        // by id inside it.
        activity.setContentView(inflater.inflate(ResourceUtil.getLayoutId(StringLookup.lookup("", "")), null));
        initWebView(activity);
        // initTopBar assigns mTitleView, so it must run before the title is set below.
        initTopBar(activity);

        Intent intent = activity.getIntent();
        String titleStr = intent.getStringExtra(StringLookup.lookup("", ""));
        mTitleView.setText(titleStr);
        String url = intent.getStringExtra(StringLookup.lookup("", ""));
        String htmlStr = intent.getStringExtra(StringLookup.lookup("", ""));
        // A URL takes priority, so the HTML is ignored when both extras are present; with neither,
        // nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(htmlStr)) {
            mUseHtmlContent = true;
            mWebView.loadDataWithBaseURL(url, htmlStr, StringLookup.lookup("", ""), StringLookup.lookup("", ""), url);
        }
    }

    @Override
    public void onDestroy() {
        // Runs even when onCreate returned early, so the key may still be null here.
        SdkActivityImpManager.unRegister(mBridgeKey);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void initWebView(final Activity activity) {
        mWebView = activity.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        configWebSettings(activity);
        configWebViewClient();
    }

    private void configWebSettings(final Activity activity) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        // The database and app cache paths are private directories of the application context.
        settings.setDatabasePath(activity.getApplicationContext().getDir(StringLookup.lookup("", ""), Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getApplicationContext().getDir(StringLookup.lookup("", ""), Context.MODE_PRIVATE).getPath());
        // 5 * 1024 * 1024 = 5,242,880 bytes, a 5 MB limit on the app cache.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Mixed content mode and the third-party cookie setting are applied only on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    private void configWebViewClient() {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the intent's title stays until the page reports a
                // non-empty one.
                if (!TextUtils.isEmpty(title) && !mUseHtmlContent) {
                    mTitleView.setText(title);
                }
            }
        });

        // Each override only delegates to the default WebViewClient handling.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

    }

    @Nullable
    private Activity getActivity() {
        // Returns null both before attachActivity and after the activity has been garbage
        // collected.
        return (mActivity != null) ? mActivity.get() : null;
    }

    private void initTopBar(final Activity activity) {
        mTitleView = activity.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        View backButton = activity.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        View closeButton = activity.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the page history first and finishes the activity only when there is
                // no earlier page, or when the web view was never created.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the activity at once, regardless of page history.
                activity.finish();
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

    }

    /**
     * Does nothing; this class closes the screen by calling activity.finish() directly.
     */
    @Override
    public void finish() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onUserLeaveHint() {

    }

    /**
     * Reports the back press as not handled; in this class, page history is walked only by the
     * top-bar back button.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }
}
