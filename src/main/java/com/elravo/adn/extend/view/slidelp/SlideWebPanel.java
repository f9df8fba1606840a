/*
 * Shows a web page in a panel that the user drags up from the bottom of the window. A JsWebView
 * sits in an inflated layout, and touches dispatched to the panel move it by changing its
 * translation, limited to between zero and minus the window height. On release, the panel either
 * animates to the top and stays expanded, or animates to the bottom, reports page-load and
 * first-touch timings through config.slideCallback, and removes itself from its parent. The page
 * URL loads once, either during setup when config.showTip is set or on the first settled slide.
 */
package com.elravo.adn.extend.view.slidelp;

import strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.base.web.JsWebView;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;

public class SlideWebPanel extends FrameLayout {

    public static final String TAG = StringLookup.lookup("", "");
    private WebView mWebView;
    private SlideLpView.SlideParams config;
    /**
     * Raw screen Y of the last ACTION_DOWN; each move's offset is measured from it.
     */
    private float touchDownY = 0;
    private boolean sliding = false;

    /**
     * True once the panel has reached or animated to the top; it then switches dragging to the
     * WebView-aware branch of dispatchTouchEvent.
     */
    private boolean expanded;
    /**
     * Translation the panel had when the current drag began; a move's new translation is this plus
     * the finger offset.
     */
    private float startTranslationY;
    /**
     * Latest translation computed during a drag, used by ACTION_UP even when it fell outside the
     * range that was actually applied.
     */
    private float translationY;

    private View maskView;
    private ImageView closeButton;
    /**
     * While set, dispatchTouchEvent swallows every event so a drag cannot fight a running
     * animation.
     */
    private boolean animating;
    private float windowHeight;
    private float slideThresholdDp = 50;
    protected float slideThresholdPx;
    /**
     * Set when loading ends, whether it finished or failed.
     */
    private boolean pageLoaded;
    /**
     * Zero means the URL has not been requested yet; loadUrlOnce uses this as its guard.
     */
    private long loadStartTime;
    private long loadDuration;
    /**
     * First settled slide time; zero until then. It gates external link handling and feeds
     * firstTouchDuration.
     */
    private long firstTouchTime;
    private long firstTouchDuration;
    /**
     * WebView scroll offset at touch down, subtracted while dragging the expanded panel so page
     * scrolling is not counted as panel movement.
     */
    private float scrollYAtTouchDown;

    /**
     * config must be assigned before init, because init and setupWebView read it.
     */
    public SlideWebPanel(@NonNull Context context, SlideLpView.SlideParams config) {
        super(context);
        this.config = config;
        init();
    }

    /**
     * Slides the panel from its current translation to minus the window height, then marks it
     * expanded.
     */
    private void animateToTop() {
        animating = true;
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), new float[]{getTranslationY(), -getWindowHeight()});
        // Duration scales with the distance left: with window height H and translation -H/3, (H -
        // H/3) / H * 600 gives 400 ms, and a full 600 ms from zero.
        oa.setDuration((long) ((getWindowHeight() + getTranslationY()) / getWindowHeight() * 600));
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                expanded = true;
                animating = false;
                // Records the top as the starting translation for the next drag.
                onSlidePositionSet(-getWindowHeight());
            }
        });
        oa.start();
    }

    /**
     * Must run after the layout is inflated, because it looks up the container the WebView is
     * added to.
     */
    private void setupWebView() {
        mWebView = new JsWebView(getContext());
        ((JsWebView) mWebView).setYScrollAble(true);
        configWebViewClient();

        LinearLayout linearLayout = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(mWebView, layoutParams);

        // With showTip unset, loading waits for the first slide, in onSlidePositionSet.
        if (config.showTip) {
            loadUrlOnce();
        }

    }

    private void loadUrlOnce() {
        if (loadStartTime == 0) {
            // Loads the URL held in config.tipText; the timestamp taken here is the base for
            // loadDuration.
            mWebView.loadUrl(config.tipText);
            loadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Slides the panel down to plus the window height, then reports to the callback and detaches
     * the panel.
     */
    private void animateToBottom() {

        animating = true;
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), new float[]{getTranslationY(), getWindowHeight()});
        // Duration is proportional to how far up the panel is: from -H/2 it is 300 ms.
        oa.setDuration((long) (-getTranslationY() * 600 / getWindowHeight()));
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (config.slideCallback != null) {
                    // Reports whether loading ended, how long it took and how long after the first
                    // slide the page finished.
                    config.slideCallback.onSlideStateChanged(pageLoaded, loadDuration, firstTouchDuration);
                    animating = false;
                }
                removeFromParent();
            }
        });
        oa.start();
    }

    private void configWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
                // Elapsed time since loadUrlOnce requested the page.
                loadDuration = System.currentTimeMillis() - loadStartTime;
                // If the page finishes before any slide, the touch-to-finish time is reported as
                // zero.
                if (firstTouchTime == 0) {
                    firstTouchDuration = 0;
                } else {
                    firstTouchDuration = System.currentTimeMillis() - firstTouchTime;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // An error also counts as loaded, so pageLoaded only means loading stopped;
                // loadDuration is not updated here.
                pageLoaded = true;
            }

            /**
             * 不以指定前缀开头的链接不在当前页面加载：首次滑动前直接拦截，之后交给外部应用打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // URLs with the looked-up prefix, compared in lower case, go to the default
                // handling; all others are kept out of the WebView.
                if (s != null && !s.toLowerCase().startsWith(StringLookup.lookup("", ""))) {
                    // Returning true before the first slide drops the navigation without opening
                    // anything.
                    if (firstTouchTime == 0) {
                        return true;
                    }
                    try {
                        Intent intent = new Intent(StringLookup.lookup("", ""), Uri.parse(s));
                        // NEW_TASK is required when config.context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        config.context.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }

        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /**
     * Screen height minus status bar height, computed on first use and cached; zero means not yet
     * computed.
     */
    private float getWindowHeight() {
        if (windowHeight == 0) {
            windowHeight = ViewUtil.getScreenHeightPx(getContext()) - ViewUtil.getStatusBarHeight(getContext());
        }
        return windowHeight;
    }

    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            Log.d(TAG, StringLookup.lookup("", ""));
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes the event without passing it to children.
        if (animating) {
            Log.d(TAG, StringLookup.lookup("", ""));
            return true;
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                sliding = false;

                // Saved so the expanded branch can subtract the page scroll that existed when the
                // drag started.
                scrollYAtTouchDown = mWebView.getScrollY();

                break;
            case MotionEvent.ACTION_MOVE:

                float dy = ev.getRawY() - touchDownY;
                // Finger moving up gives negative dy, so from a start of 0 a 300 px upward drag
                // gives -300.
                float translationY = startTranslationY + dy;
                this.translationY = translationY;

                // 已展开：网页未回到顶部时交给 WebView 滚动，否则拖动面板
                if (expanded) {
                    // An upward move that has not started a panel drag is left to the WebView, so
                    // the page scrolls instead.
                    if (!sliding && dy < 0) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // While the page is scrolled down, moves go to the WebView until it is back at
                    // its top.
                    if (mWebView.getScrollY() > 0) {
                        Log.d(TAG, StringLookup.lookup("", ""));
                        return super.dispatchTouchEvent(ev);
                    }

                    this.translationY = this.translationY - scrollYAtTouchDown;

                    // Applied only inside [-H, 0), so the panel never moves below its resting
                    // place or above the top.
                    if (this.translationY < 0 && this.translationY >= -getWindowHeight()) {
                        Log.d(TAG, StringLookup.lookup("", "") + touchDownY);
                        setTranslationY(this.translationY);
                        sliding = true;
                    }

                    Log.d(TAG, StringLookup.lookup("", "") + ev.getAction() + StringLookup.lookup("", "") + (int) ev.getRawY() + StringLookup.lookup("", "") + (int) this.translationY + StringLookup.lookup("", "") + expanded + StringLookup.lookup("", "") + mWebView.getScrollY());
                    // Consumes the move so the WebView does not also scroll during a panel drag.
                    return true;
                }

                if (translationY < 0 && translationY >= -getWindowHeight()) {
                    setTranslationY(this.translationY);
                    sliding = true;
                }

                // Reaching the top by dragging alone also switches to expanded mode.
                if (this.translationY <= -this.getWindowHeight()) {
                    expanded = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without dragging leaves the panel where it is.
                if (sliding) {
                    onSlidePositionSet(this.translationY);
                    onTouchRelease(this.translationY);
                }
                break;

        }

        return super.dispatchTouchEvent(ev);
    }

    public void init() {
        Log.d(TAG, StringLookup.lookup("", ""));
        // Attaches the inflated layout to this panel, so the later findViewById calls search it.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(StringLookup.lookup("", "")), this, true);

        closeButton = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") );
                animateToBottom();
            }
        });


        maskView = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));

        // The listener only logs, but it makes the mask clickable, so taps on it are consumed
        // there.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") );
            }
        });
        setupWebView();
        // Read before any layout pass, so this is the panel's starting resting offset.
        startTranslationY = getY();
        // A positive config.slideThreshold, in dp, is used; otherwise the default of 50 dp is
        // converted to pixels.
        if (config.slideThreshold > 0) {
            slideThresholdPx = CommonUtil.dip2px(config.context, config.slideThreshold);
        } else {
            slideThresholdPx = CommonUtil.dip2px(config.context, slideThresholdDp);
        }
    }

    private void onTouchRelease(float translationY) {
        Log.d(TAG, StringLookup.lookup("", "") + translationY + StringLookup.lookup("", "") + getWindowHeight());
        // 上滑未达窗口高度的 2/3 时收起，否则展开
        if (-translationY < getWindowHeight() * 2f / 3) {
            animateToBottom();
        } else {
            animateToTop();
        }
    }

    /**
     * Called when a drag is released and when the top animation ends; it stores the new resting
     * translation.
     */
    public void onSlidePositionSet(float translationY) {
        this.startTranslationY = translationY;
        Log.d(TAG, StringLookup.lookup("", "") + translationY);
        // The first slide triggers the one-time load when setup did not.
        if (loadStartTime == 0) {
            loadUrlOnce();
        }
        if (firstTouchTime == 0) {
            firstTouchTime = System.currentTimeMillis();
        }
    }

    /**
     * Each non-empty config text replaces or adds its own query parameter on the download URL,
     * then the URL goes to DownloadHelper.
     */
    protected void startDownload(String url, String userAgent, String contentDisposition,
                                 String mimetype, long contentLength) {
        if (config != null) {
            if (StringUtil.isNotEmpty(config.slideTipText)) {
                url = CommonUtil.addOrReplaceParam(url, StringLookup.lookup("", ""), config.slideTipText == null ? "" : config.slideTipText);
            }
            if (StringUtil.isNotEmpty(config.buttonText)) {
                url = CommonUtil.addOrReplaceParam(url, StringLookup.lookup("", ""), config.buttonText == null ? "" : config.buttonText);
            }
            if (StringUtil.isNotEmpty(config.actionText)) {
                url = CommonUtil.addOrReplaceParam(url, StringLookup.lookup("", ""), config.actionText == null ? "" : config.actionText);
            }
            if (StringUtil.isNotEmpty(config.hintText)) {
                // Unlike the branches above, this passes hintText directly, since the emptiness
                // check already excludes null.
                url = CommonUtil.addOrReplaceParam(url, StringLookup.lookup("", ""), config.hintText);
            }
        }
        com.elravo.sdk.download.DownloadHelper.startDownload(getContext(), url, null, null, null, null);
    }
}
