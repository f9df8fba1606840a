/*
 * Shows an ad's web page in an Android WebView in one of two modes, chosen by setInteract and
 * setSmartH5 before bindAdData. bindAdData stores the ad fields, then setupWebView registers the
 * JavaScript bridges and clients that match the mode, then loads the page. Interact mode loads the
 * interact URL and exposes jsAdInterface; resume and pause start and stop a one-second tick to the
 * WebCallback and push the play state to the page as scripts. Smart H5 mode appends an orientation
 * parameter, loads a preload URL and then the page, and JsBridge turns page calls into deeplink,
 * app-open or download actions that are reported through reportStreamDownload.
 */
package com.vivo.mobilead.unified.base.view.h5;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DeeplinkInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.net.ParamUtils;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.ParserBase;
import com.vivo.mobilead.unified.base.view.label.AdJsInterface;
import com.vivo.mobilead.util.AdFeatureUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ButtonTextUtils;
import com.vivo.mobilead.util.ClickTracker;
import com.vivo.mobilead.util.DeeplinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadClickHandler;
import com.vivo.mobilead.util.EventTracker;
import com.vivo.mobilead.util.JsScriptUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.download.StreamDownloadEvent;
import com.vivo.mobilead.util.download.StreamDownloadHelper;
import com.vivo.mobilead.util.download.StreamDownloadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IView methods below forward straight to the View measure and layout calls, so a host using
 * that interface can size and place this WebView. The view is passed as both view arguments to
 * AdWebViewClient.
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {
    private AdModel adData;
    private String adToken;
    private int adPosition;

    private WebCallback webCallback;
    /**
     * Exposed to the page only in smart H5 mode, and setPreloadFlag forwards to it only in that
     * mode.
     */
    private PreloadController preloadController = new PreloadController();
    /**
     * Both flags are read in bindAdData and setupWebView, so they must be set before binding. If
     * both are true, interact mode wins everywhere.
     */
    private boolean interactEnabled = false;
    private boolean smartH5Enabled = true;
    /**
     * Starts from the visibility at construction, then follows window focus through focusListener
     * while the view is attached.
     */
    private boolean windowFocused = getVisibility() == VISIBLE;
    /**
     * destroy sets this to null, and every use checks for null, so timer calls after destroy do
     * nothing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private BackUrlInfo backUrlInfo;
    /**
     * Defaults to 1 and is passed only to DownloadClickHandler.handleDirectly.
     */
    private int fromType = 1;
    private int sourceType;
    private String bridgeNameA = StringLookup.lookup("", "");
    private String bridgeNameB = StringLookup.lookup("", "");
    private String bridgeNameC = StringLookup.lookup("", "");
    private Context context;
    /**
     * Holds the result of the latest stream-download click. It is reset to -1 before each click
     * and sent as the click result in reportStreamDownload.
     */
    private int downloadState;

    /**
     * Reposts itself every 1000 ms, so once resume schedules it, onInteracted fires about once a
     * second until pause or destroy clears the handler.
     */
    private SafeRunnable loopRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onInteracted();
            }
            if (mainHandler != null) {
                // This self-repost keeps the loop alive. After destroy the null check ends it.
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Registered with StreamDownloadHelper on each stream download. Events are handled only when
     * the view's context is an Activity; otherwise they are dropped.
     */
    private StreamDownloadListener downloadListener = new StreamDownloadListener() {
        @Override
        public void onEvent(StreamDownloadEvent e) {
            Context context = getContext();
            if (context instanceof Activity) {
                StreamDownloadHelper.handleEvent(e, adData, (Activity) context);
            }

        }
    };

    /**
     * Registered only in interact mode. Its methods are called from page script and assume
     * bindAdData has already set adData.
     */
    private AdJsInterface jsAdInterface = new AdJsInterface() {
        @JavascriptInterface
        public void downloadApp() {
            boolean isCombinedFunction = AdFeatureUtils.isCombinedFunction(adData);
            ClickEventBuilder clickEventBuilder = new ClickEventBuilder()
                    .setClicked(false)
                    .setToken(adToken)
                    .setAk(adData.getAk())
                    .setBackUrlInfo(backUrlInfo)
                    .setPosition(adPosition)
                    .setSourceType(sourceType)
                    .setView(AdWebView2.this);
            // The ad is marked clicked before the download handler runs. The handler's return code
            // then goes to webCallback.onClick with the combined flag and the TAP area.
            adData.markClicked();
            int ret = DownloadClickHandler.handleDownloadClick(getContext(), adData, clickEventBuilder);
            if (webCallback != null) {
                webCallback.onClick(ret, isCombinedFunction, ClickConfig.ClickArea.TAP);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window has focus, so a visible view in an
            // unfocused window reports false.
            return getVisibility() == VISIBLE && windowFocused;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventType, String extrasJSONArray) {
            // Passes the page's event type and JSON text through unchanged.
            AdReporter.reportAdEvent(adData, eventType, extrasJSONArray);
        }
    };

    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            windowFocused = hasWindowFocus;
        }
    };

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the constructor context in a field. The orientation check, resolveClickAction and
     * JsBridge use this field, while other code calls getContext().
     */
    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * adData must be non-null, because both branches dereference it. Fields are stored before
     * setupWebView so the bridges and the download listener see the current token, position and
     * source type.
     */
    public void bindAdData(AdModel adData, String adToken, BackUrlInfo backUrlInfo, int adPosition, int sourceType) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.adToken = adToken;
        this.sourceType = sourceType;
        this.adPosition = adPosition;
        setupWebView(getContext(), adData);
        if (interactEnabled) {
            if (adData.getInteractInfo() != null && !TextUtils.isEmpty(adData.getInteractInfo().getUrl())) {
                loadUrl(adData.getInteractInfo().getUrl());
                // The interact page starts paused and unmuted. Both calls inject scripts through
                // loadUrl and take effect only because interactEnabled is true here.
                pause();
                setMute(false);
            }
        } else if (smartH5Enabled) {
            String url = adData.getH5Url();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> params = new HashMap<>();
                // Orientation 1 selects the first parameter pair and any other value selects the
                // second, before the pair is appended to the H5 URL.
                if (DensityUtils.getOrientation(context) == 1) {
                    params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } else {
                    params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
                url = ParamUtils.appendParams(url, params);
            }
            // If the ad has no H5 URL, nothing loads and the preload flag is left unchanged.
            // Otherwise the flag is set first, then the preload URL is loaded, then the page.
            if (!TextUtils.isEmpty(url)) {
                setPreloadFlag(1);
                loadPreloadUrl();
                loadUrl(url);
            }
        }
    }

    private void setupWebView(Context context, AdModel adData) {

        // Applies only on API levels 11 through 18. Three interface names are removed there before
        // this view adds its own bridges.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            removeJavascriptInterface(StringLookup.lookup("", ""));
            removeJavascriptInterface(StringLookup.lookup("", ""));
            removeJavascriptInterface(StringLookup.lookup("", ""));
        }

        // Defaults to 1 when the ad has no config. JsBridge checks this value through
        // DeepLinkListener.canHandle before any stream download.
        int bridgeType = 1;
        if (adData != null && adData.getConfig() != null) {
            bridgeType = adData.getConfig().getBridgeType();
        }

        // When both modes are off, no bridge is added, but the chrome client, download listener
        // and web client are still installed.
        if (interactEnabled) {
            addJavascriptInterface(jsAdInterface, StringLookup.lookup("", ""));
        } else if (smartH5Enabled) {
            addJavascriptInterface(new JsBridge(this, bridgeType), StringLookup.lookup("", ""));
            addJavascriptInterface(preloadController, StringLookup.lookup("", ""));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports 0 when isClick() is true and 1 otherwise.
                AdReporter.reportDownloadStart(adData, adToken, isClick() ? 0 : 1);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adData) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The superclass handling runs first, then the callback receives the finished URL.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onLoaded(url);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // The injected script is built from the ad config's JS settings, only in smart H5
                // mode and only when a config exists. The superclass method is not called here.
                if (smartH5Enabled && adData != null && adData.getConfig() != null) {
                    view.evaluateJavascript(JsScriptUtils.buildScript(context, adData.getConfig().getJsConfig(), adData.getConfig().getJsParams()), null);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both a load error and an SSL error end with onFinish. The superclass decides how
                // the error itself is handled.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onFinish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

                if (webCallback != null) {
                    webCallback.onFinish();
                }
            }
        });
    }

    /**
     * Returns 1 when the deeplink opens, 2 when it fails and the fallback is used, and -1 in all
     * other cases. An active deeplink (status 1) is tried before app info is looked at.
     */
    private int resolveClickAction(ClickEventBuilder clickEventBuilder) {
        AdAppInfo appInfo = adData.getAppInfo();
        DeeplinkInfo deeplink = adData.getDeeplink();
        String ak = adData.getAk();
        clickEventBuilder.setToken(adToken).setPosition(adPosition);
        if (deeplink != null && 1 == deeplink.getStatus()) {
            DeeplinkResult result = AppInstallUtils.openDeeplink(context, adData, backUrlInfo, adPosition);
            if (result.success) {
                // Success is reported with code 0 and an empty message. Failure reports the
                // result's own code and message.
                AdReporter.reportDeeplink(adData, 0, 0, "", adToken, -1, -1, ak);
                return 1;
            } else {
                AppInstallUtils.openFallback(getContext(), adData, clickEventBuilder);
                AdReporter.reportDeeplink(adData, 1, result.code, result.message, adToken, -1, -1, ak);
                return 2;
            }
        } else if (appInfo != null) {
            // If the app's package is installed, the app is opened directly. If not, the same
            // fallback as a failed deeplink is used.
            if (AppInstallUtils.isAppInstalled(getContext(), appInfo.getPackageName())) {
                EventTracker.track(adData, StringLookup.lookup("", ""), String.valueOf(adPosition));
                AppInstallUtils.openInstalledApp(getContext(), appInfo.getPackageName(), adData, adToken, String.valueOf(sourceType), String.valueOf(adPosition));
                downloadState = 1;
                return -1;
            } else {
                AppInstallUtils.openFallback(getContext(), adData, clickEventBuilder);
                downloadState = 2;
                return -1;
            }
        }
        // Reached when there is no active deeplink and no app info, so nothing is opened.
        return -1;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //监听窗口焦点变化
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    public void setFrom(int from) {
        fromType = from;
    }

    public void setInteract(boolean enable) {
        interactEnabled = enable;
    }

    /**
     * Ignored when smart H5 mode is off, so the preload controller keeps its previous flag.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5Enabled) {
            preloadController.setFlag(flag);
        }
    }

    public void loadPreloadUrl() {
        if (smartH5Enabled) {
            loadUrl(StringLookup.lookup("", ""));
        }
    }

    public void setSmartH5(boolean value) {
        smartH5Enabled = value;
    }

    /**
     * Works only in interact mode. Clearing all pending messages first keeps repeated resume calls
     * from stacking loops; the first tick comes after one second, and the page is then told it is
     * playing.
     */
    public void resume() {
        if (interactEnabled) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(loopRunnable, 1000);
            }
            notifyPlayState(true);
        }
    }

    /**
     * Clears every pending message on the main handler, which stops the tick loop, then tells the
     * page it is paused.
     */
    public void pause() {
        if (interactEnabled) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyPlayState(false);
        }
    }

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Builds a two-key JSON object, wraps it between a script prefix and suffix, and runs it
     * through loadUrl. A JSONException is only printed, and whatever object was built is still
     * sent.
     */
    public void notifyPlayState(boolean value) {
        if (interactEnabled) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                object.put(StringLookup.lookup("", ""), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = object.toString();
            String jsString = StringLookup.lookup("", "") + param + StringLookup.lookup("", "");
            loadUrl(jsString);
        }
    }

    /**
     * Same shape as notifyPlayState; only the value carried differs.
     */
    public void setMute(boolean value) {
        if (interactEnabled) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                object.put(StringLookup.lookup("", ""), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = object.toString();
            String jsString = StringLookup.lookup("", "") + param + StringLookup.lookup("", "");
            loadUrl(jsString);
        }
    }

    /**
     * Order matters: the bridges are removed, the view leaves its parent, children and the focus
     * listener are removed, and the handler is cleared and set to null so later resume or pause
     * calls do nothing. The WebView itself is destroyed last.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringLookup.lookup("", ""));
        removeJavascriptInterface(StringLookup.lookup("", ""));
        removeJavascriptInterface(StringLookup.lookup("", ""));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    /**
     * Each IView method forwards straight to the matching View measure or layout call.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void measureComponent(int comMeasureWidth, int comMeasureHeight) {
        measure(comMeasureWidth, comMeasureHeight);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    /**
     * Every page load and script injection in this class passes through this override.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Registered in smart H5 mode. It keeps the WebView and bridge type so each download call can
     * be checked with DeepLinkListener.canHandle first.
     */
    private final class JsBridge {
        private CommonWebView webView;
        private int bridgeType;

        public JsBridge(CommonWebView webView, int bridgeType) {
            this.webView = webView;
            this.bridgeType = bridgeType;
        }


        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Returns an empty string when getActionText throws, after logging a warning with the
            // exception message.
            String str = "";
            try {
                str = AdValidator.getActionText(context, adData);

            } catch (Exception e) {
                String msg = StringLookup.lookup("", "") + e.getMessage();
                VOpenLog.w(StringLookup.lookup("", ""), msg);
            }
            return str;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if (!DeepLinkListener.canHandle(bridgeType, webView)) {
                return;
            }
            StreamDownloadHelper.register(adData, downloadListener);
            downloadState = -1;
            boolean isCombinedFunction = AdFeatureUtils.isCombinedFunction(adData);
            ClickEventBuilder clickEventBuilder = new ClickEventBuilder()
                    .setToken(adToken)
                    .setSourceType(sourceType)
                    .setPosition(adPosition)
                    .setView(AdWebView2.this);

            if (DownloadClickHandler.useDirectHandling(adData)) {
                downloadState = DownloadClickHandler.handleDirectly(context, adData, fromType, clickEventBuilder);
            } else {
                // In this variant the combined flag comes from AdFeatureUtils; the overload below
                // takes it from the page instead.
                clickEventBuilder.setCombined(isCombinedFunction);
                downloadState = resolveClickAction(clickEventBuilder);
            }

            clickEventBuilder
                    .setResult(downloadState)
                    .setTriggerType(-1)
                    .setClickArea(2)
                    .setScene(ClickConfig.Scene.H5);
            reportStreamDownload(clickEventBuilder, StringLookup.lookup("", ""));
        }

        @JavascriptInterface
        public void streamDownloadApp(int downArea, boolean showInstallButton) {
            if (!DeepLinkListener.canHandle(bridgeType, webView)) {
                return;
            }
            StreamDownloadHelper.register(adData, downloadListener);
            downloadState = -1;
            ClickEventBuilder clickEventBuilder = new ClickEventBuilder()
                    .setToken(adToken)
                    .setSourceType(sourceType)
                    .setPosition(adPosition)
                    .setView(AdWebView2.this);

            if (DownloadClickHandler.useDirectHandling(adData)) {
                downloadState = DownloadClickHandler.handleDirectly(context, adData, fromType, clickEventBuilder);
            } else {
                clickEventBuilder.setCombined(showInstallButton);
                downloadState = resolveClickAction(clickEventBuilder);
            }

            clickEventBuilder.setResult(downloadState)
                    .setScene(ClickConfig.Scene.H5)
                    .setTriggerType(-1)
                    .setClickArea(downArea);

            reportStreamDownload(clickEventBuilder, StringLookup.lookup("", ""));
        }
    }

    /**
     * Does nothing when no ad is bound. It first records a tracking click with -999 in each
     * coordinate slot, then finishes the builder and reports the click with the current button
     * status.
     */
    private void reportStreamDownload(ClickEventBuilder builder, String action) {
        if (adData == null) {
            return;
        }
        ClickTracker.trackClick(adData,
                ClickConfig.Event.CLICK,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                adToken,
                builder.sourceType);

        // The builder's coordinates are also set to -999, and its result is taken again from
        // downloadState. Its position is forced to 1, replacing the adPosition set by the caller.
        builder
                .setDownX(-999)
                .setDownY(-999)
                .setUpX(-999)
                .setUpY(-999)
                .setResult(downloadState)
                .setToken(adToken)
                .setAk(adData.getAk())
                .setPosition(1);

        AdReporter.reportClick(adData, ButtonTextUtils.getButtonStatus(context, adData), builder, String.valueOf(ParserBase.Status.DEFAULT), false, action);
    }

}
