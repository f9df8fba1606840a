/*
 * Builds an ad overlay as a transparent WebView that loads a page whose address carries all
 * overlay settings. Callers set the fields through the setters, then getOverlay creates the
 * WebView and builds the URL at that moment, so setter calls made afterwards do not affect an
 * overlay already created. The settings go into a JSON object that CryptoUtil encrypts and
 * EncodeUtil encodes before it is appended to baseUrl. The view stays hidden until the page
 * finishes loading with no recorded error, does not handle touches itself, and destroys itself
 * when detached from its window.
 */
package com.elravo.sdk.service;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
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
import android.widget.FrameLayout;

import com.elravo.api.IAdTurnPage;
import com.elravo.api.ISdkWebOverlayService;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.CryptoUtil;
import com.elravo.sdk.util.EncodeUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebOverlayService implements ISdkWebOverlayService {

    private final static String TAG = StringLookup.getString("", "");

    /**
     * Shared cap applied by setTitle and setDesc.
     */
    private static final int MAX_TEXT_LENGTH = 4096;

    private JSONArray itemList;
    private String extraData;
    private String detailUrl;
    private String sourceTag;
    private int tagId;
    private String landingType;
    private String adSource;
    private String subtitle;
    private String mTitle;
    private String mDesc;
    private int pageCount;
    private int maxTurnPage;
    private int turnIndex;
    private int closeMode;
    private int turnMode;
    private int displayMode;
    private String mSlotKey;
    private final String baseUrl;
    /**
     * Checked first by supportsTurnPage; while it is false, the two turn-page flags written into
     * the URL are always 0 and 1.
     */
    private boolean turnPageEnabled;

    public WebOverlayService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTurnPageEnabled(boolean value) {
        turnPageEnabled = value;
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    public void setTurnMode(int turnMode) {
        this.turnMode = turnMode;
    }

    public void setCloseMode(int closeMode) {
        this.closeMode = closeMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setMaxTurnPage(int maxTurnPage) {
        this.maxTurnPage = maxTurnPage;
    }

    public void setTurnIndex(int turnIndex) {
        this.turnIndex = turnIndex;
    }

    public void setLandingType(String landingType) {
        this.landingType = landingType;
    }

    public void setSlotKey(String slotKey) {
        mSlotKey = slotKey;
    }

    /**
     * If the string is not a JSON array, the exception is only printed and any previously set list
     * is kept.
     */
    public void setItemList(String itemList) {
        try {
            this.itemList = new JSONArray(itemList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdSource(String source) {
        this.adSource = source;
    }

    @Override
    public View getOverlay(Context context) {
        return createWebView(context);
    }

    @Override
    public void changeTheme(boolean isNightMode) {
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setDesc(String desc) {
        if (StringUtil.isNotEmpty(desc) && desc.length() > MAX_TEXT_LENGTH) {
            // 超长时只保留前4096个字符
            desc = desc.substring(0, MAX_TEXT_LENGTH);
        }
        mDesc = desc;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * The string is parsed to an int, with -1 passed as the fallback to StringUtil.parseInt.
     */
    public void setTagId(String tagId) {
        this.tagId = StringUtil.parseInt(tagId, -1);
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setTitle(String title) {
        if (StringUtil.isNotEmpty(title) && title.length() > MAX_TEXT_LENGTH) {
            // 超长时只保留前4096个字符
            title = title.substring(0, MAX_TEXT_LENGTH);
        }
        mTitle = title;
    }

    /**
     * putOpt skips null values, so unset string fields and a missing item list are left out of the
     * JSON, while int fields are always written (0 when never set).
     */
    private String buildOverlayUrl() {
        String finalStr = "";
        try {
            AdContext mAdContext = AdEngine.getAdContext();
            JSONObject object = new JSONObject();

            final String apiKey = mAdContext.getLocalConfig().getValue(StringLookup.getString("", ""));

            // Computed once and written as two flags: true gives 1 and 2, false gives 0 and 1.
            boolean notifyFinishValue = supportsTurnPage(pageCount, maxTurnPage);

            object.putOpt(StringLookup.getString("", ""), apiKey);
            object.putOpt(StringLookup.getString("", ""), detailUrl);
            object.putOpt(StringLookup.getString("", ""), mSlotKey);
            object.putOpt(StringLookup.getString("", ""), sourceTag);
            object.putOpt(StringLookup.getString("", ""), pageCount);
            object.putOpt(StringLookup.getString("", ""), mDesc);
            object.putOpt(StringLookup.getString("", ""), turnMode);
            object.putOpt(StringLookup.getString("", ""), closeMode);
            object.putOpt(StringLookup.getString("", ""), displayMode);
            object.putOpt(StringLookup.getString("", ""), mTitle);
            object.putOpt(StringLookup.getString("", ""), subtitle);
            object.putOpt(StringLookup.getString("", ""), landingType);
            object.putOpt(StringLookup.getString("", ""), tagId);
            object.putOpt(StringLookup.getString("", ""), itemList);
            object.putOpt(StringLookup.getString("", ""), extraData);
            object.putOpt(StringLookup.getString("", ""), maxTurnPage);
            object.putOpt(StringLookup.getString("", ""), turnIndex);
            object.putOpt(StringLookup.getString("", ""), adSource);
            object.putOpt(StringLookup.getString("", ""), notifyFinishValue ? 1 : 0);
            object.putOpt(StringLookup.getString("", ""), notifyFinishValue ? 2 : 1);

            // 加密并编码
            byte[] encryptedData = CryptoUtil.encrypt(object.toString().getBytes(), AdEngine.getAdContext());
            // Only JSONException is caught here. If building the JSON fails, finalStr stays empty
            // and the URL ends right after the suffix. Any unchecked exception from encryption or
            // encoding propagates to the catch in createWebView.
            finalStr = EncodeUtil.encode(encryptedData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = baseUrl + StringLookup.getString("", "") + finalStr;
        return url;
    }

    /**
     * Returns false when the enable flag is off or no IAdTurnPage is configured; otherwise it asks
     * the global turn-page handler with the page counts and treats any answer other than one fixed
     * lookup string as support.
     */
    private boolean supportsTurnPage(int pageCount, int maxPage) {
        if (!turnPageEnabled) {
            return false;
        }

        IAdTurnPage adTurnPage = AdContext.getGlobalConfig().getAdTurnPage();
        return (adTurnPage != null) && (!StringLookup.getString("", "").equals(adTurnPage.getSupportTurnPage(pageCount, maxPage, true)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private View createWebView(Context context) {
        try {
            final OverlayWebView webView = new OverlayWebView(context);
            WebSettings settings = webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are expired and only
            // goes to the network on a cache miss.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDatabasePath(context.getApplicationContext().getDir(StringLookup.getString("", ""), Context.MODE_PRIVATE).getPath());
            settings.setAppCachePath(context.getApplicationContext().getDir(StringLookup.getString("", ""), Context.MODE_PRIVATE).getPath());

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    RunLog.i(StringLookup.getString("", ""), StringLookup.getString("", ""));
                    super.onPageFinished(view, url);

                    // hasError is never cleared on this view, so a single failure during the load
                    // keeps the overlay hidden for the life of this instance.
                    if (!webView.hasError) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    RunLog.i(StringLookup.getString("", ""), StringLookup.getString("", ""));
                    super.onPageStarted(view, url, favicon);
                }

                // This overload fires for subresources as well as the main page, so a single
                // failing image or script also marks the view as failed.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    RunLog.i(StringLookup.getString("", ""), StringLookup.getString("", ""));
                    webView.hasError = true;
                }

                // An HTTP error status on any resource also hides the overlay.
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    RunLog.i(StringLookup.getString("", ""), StringLookup.getString("", ""));
                    webView.hasError = true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书校验失败时取消加载
                    RunLog.i(StringLookup.getString("", ""), StringLookup.getString("", ""));
                    // Cancelling aborts the load instead of proceeding past the certificate error;
                    // hasError is not set in this path.
                    handler.cancel();
                }

                // The deprecated overload sets the same flag, so failures reported through either
                // callback hide the view.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    RunLog.i(StringLookup.getString("", ""), StringLookup.getString("", "") + description);
                    webView.hasError = true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient());

            // Mixed-content mode and per-WebView third-party cookie acceptance exist only from API
            // 21; they let HTTPS pages load HTTP resources and use third-party cookies.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }

            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // Starts GONE and is only made visible by onPageFinished, so a page that recorded an
            // error stays hidden.
            webView.setVisibility(View.GONE);
            webView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);

            final Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put(StringLookup.getString("", ""), StringLookup.getString("", ""));

            // The URL is built here, after all settings are applied, and is loaded with one extra
            // request header.
            webView.loadUrl(buildOverlayUrl(), extraHeaders);
            return webView;
        } catch (Throwable e) {
            NHLogger.sendException(e);
            return null;
        }
    }

    private static class OverlayWebView extends WebView {
        /**
         * Set by the client callbacks and read in onPageFinished; it starts false and nothing
         * resets it.
         */
        public boolean hasError;

        public OverlayWebView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false without calling super means the WebView neither scrolls nor handles
            // taps itself, and it reports the event as not consumed.
            return false;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // The view is destroyed on detach, so it cannot be attached and used again; getOverlay
            // must be called again to get a new one.
            destroy();
        }
    }
}
