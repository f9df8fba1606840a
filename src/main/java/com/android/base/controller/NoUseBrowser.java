/*
 * Shows a web page in a WebView inside a NoUseFragment. The back button and the action-bar
 * navigation first step back through the WebView history and close the fragment only when there is
 * none left. A progress indicator is shown before the first load and hidden when a page reaches
 * 100 percent. At that point the view is steered to getUrl() if it ended somewhere else.
 */
package com.android.base.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.base.R;
import com.android.base.helper.ActivityUtils;
import com.android.base.helper.FragmentHelper;
import com.android.base.helper.ResultHelper;

import app.strings.StringLookup;

public class NoUseBrowser extends NoUseFragment {

    static {
        StringLookup.lookup("", "");
    }

    /**
     * Loaded once in onInit, while getUrl() is the address the page is pulled back to after each
     * completed load.
     */
    protected String url;
    protected WebView webView;

    protected View closeButton;
    /**
     * Read only when the action bar is built in onInit, so it must be set before then.
     */
    protected boolean hasCloseButton;

    /**
     * sub-class may override
     */
    protected String getUrl() {
        return StringLookup.lookup("", "");
    }

    /**
     * sub-class may override
     */
    protected FragmentHelper.ActionBar createActionBar() {
        FragmentHelper.ActionBar bar = FragmentHelper.actionBarOf(this);
        bar.setNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrClose();
            }
        });
        if (hasCloseButton) {
            bar.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
        return bar;
    }

    /**
     * The first successful history step looks up the close button, enables it, wires it to popSelf
     * and shows it; closeButton is cached, so this setup runs once. With no history left, the
     * fragment pops itself.
     */
    private void goBackOrClose() {
        if (webView.canGoBack()) {
            webView.goBack();
            if (closeButton == null) {
                closeButton = actionBarHelper.findView(R.id.base_actionbar_close);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popSelf();
                    }
                });
                ActivityUtils.showCloseButton(closeButton);
            }
        } else {
            popSelf();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected WebView setupWebView() {
        WebView webView = findView(R.id.base_browser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // A progress of 100 means the current page finished loading.
                if (100 == progress) {
                    // hide progress indicator
                    if (progressHelper != null) {
                        progressHelper.hide();
                    }
                    // If the finished page's original URL differs from getUrl(), the view is sent
                    // back to getUrl().
                    if (!getUrl().equals(view.getOriginalUrl())) {
                        webView.loadUrl(getUrl());
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                super.shouldOverrideUrlLoading(webView, url);
                return false;
            }
        });

        return webView;
    }

    protected void onCloseClicked() {
    }

    @Override
    public int layoutId() {
        return R.layout.base_browser;
    }

    /**
     * Creates the helper lazily over the browser body, so the first call needs the view to exist.
     */
    public ResultHelper getProgressBar() {
        if (progressHelper == null) {
            progressHelper = ResultHelper.create(findView(R.id.base_browser_body));
        }
        return progressHelper;
    }

    @Override
    public boolean onBackPressed() {
        goBackOrClose();
        return true;
    }

    /**
     * The progress indicator is shown before loadUrl, so the 100-percent callback has something to
     * hide.
     */
    @Override
    public void onInit() {
        actionBarHelper = createActionBar();
        webView = setupWebView();
        getProgressBar().show();
        webView.loadUrl(url);
    }
}
