/*
 * Shows an app's privacy policy page in a WebView, for an item id carried in the launching intent.
 * start and loadData pass the id as a long extra. loadData resolves the AdAppInfo and takes its
 * privacyPolicyUrl, falling back to a settings value when that is empty; onCreate finishes the
 * activity when no record exists. initViews configures the WebView and installs a client that
 * stops the WebView from loading links in other schemes and tears the view down when its render
 * process goes away. It then removes three named JavaScript interfaces and loads the url. The back
 * button and system back both report to ComplianceEvents.updateRefer with downloadId.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.AdAppInfo;
import com.ss.android.downloadlib.util.AdLogger;
import com.ss.android.socialbase.appdownloader.AppInstaller;

public class AppPrivacyPolicyActivity extends Activity {

    private ImageView backButton;
    private WebView webView;
    private long itemId;
    private long downloadId;
    /**
     * Set by loadData, either from the record or from the settings fallback, before initViews
     * loads it.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        if (loadData()) {
            initViews();
        } else {
            AppInstaller.finishActivitySafely(this);
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_privacy_back);
        webView = (WebView) findViewById(R.id.privacy_webview);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Together these scale the page to the screen width instead of its desktop layout width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        webView.setWebViewClient(new WebViewClient() {

            // Returns true when the scheme matches neither lookup string; a URI with no scheme
            // gives null, which matches neither, so it also counts as other.
            private boolean isOtherScheme(Uri url) {
                String scheme = url.getScheme();
                return !StringLookup.lookup("", "").equals(scheme)
                        && !StringLookup.lookup("", "").equals(scheme);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Below API 26 the default handling is kept, because RenderProcessGoneDetail is
                // not available there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                }

                // Both branches log a different message and then remove and destroy the view;
                // returning true tells the system the loss was handled, so the app process is not
                // ended.
                if (!detail.didCrash()) {
                    AdLogger.log(StringLookup.lookup("",
                            ""));
                    if (view != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.destroy();
                    }
                    return true;
                }
                AdLogger.log(StringLookup.lookup("", ""));
                if (view != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.destroy();
                }
                return true;
            }

            // The request overload is used from API 21 and the string overload on older systems;
            // both defer to isOtherScheme, and true means the WebView does not load the link, with
            // nothing else opening it here.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                return isOtherScheme(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return isOtherScheme(Uri.parse(url));
            }
        });

        // Interfaces are removed before loadUrl, so the first page never sees them.
        removeJsInterfaces(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
        super.onBackPressed();
    }

    public static void start(Activity activity, long itemId) {
        Intent starter = new Intent(activity, AppPrivacyPolicyActivity.class);
        starter.putExtra(StringLookup.lookup("", ""), itemId);
        activity.startActivity(starter);
    }

    private boolean loadData() {
        itemId = getIntent().getLongExtra(StringLookup.lookup("", ""), 0L);
        AdAppInfo adAppInfo = DownloadInfoManager.getInstance().getAppInfo(itemId);
        if (adAppInfo == null) return false;
        downloadId = adAppInfo.downloadId;
        url = adAppInfo.privacyPolicyUrl;
        if (TextUtils.isEmpty(url)) {
            // TextUtils.isEmpty treats null and "" the same, so either one switches to the
            // settings value.
            url = DownloadComponents.getSettings().optString(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
        return true;
    }

    /**
     * Any Throwable from a removal is swallowed, so initViews still goes on to load the page.
     */
    private void removeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(StringLookup.lookup("", ""));
            webView.removeJavascriptInterface(StringLookup.lookup("", ""));
            webView.removeJavascriptInterface(StringLookup.lookup("", ""));
        } catch (Throwable t) {
        }
    }
}
