/*
 * Hosts one or more MRAID web views for a list of ad units inside a transparent FrameLayout, and
 * passes their events to one AdContainerListener. The constructor builds the main web view and
 * registers an orientation receiver. It gives every web view the same NextWebViewListener, so
 * child views that script asks for are added to webViews and report through the same path. The
 * first page-container request lazily creates a pager beneath the main web view; scroll and touch
 * coordinates from script are converted from dips to pixels before they reach it. Pause, resume
 * and orientation changes go to every tracked web view, and destroy unregisters the receiver,
 * destroys the views and sets mainWebView and listener to null.
 */
package com.sigmob.sdk.mraid2;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obbezo.sdk.common.ClientMetadata;
import com.obbezo.sdk.common.utils.Dips;
import com.obbezo.sdk.common.utils.IntentUtil;
import com.obbezo.sdk.common.utils.Preconditions;
import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.base.common.AdSize;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MraidAdContainer {

    /**
     * Root view handed to callers; getContext reads its context, and the pager is inserted into it
     * at index 0.
     */
    public final FrameLayout rootLayout;
    /**
     * Created lazily by onCreatePageContainer; its type is fixed by the direction of the first
     * request.
     */
    public PageScroller pagerView;
    /**
     * Every web view the container owns, with the main view at index 0; pause, resume, orientation
     * and destroy loop over this list.
     */
    public List<MraidAdView> webViews = new ArrayList<>();
    /**
     * One LinearLayout reused for every page-container request; its orientation is set only when
     * the pager is first created.
     */
    public LinearLayout pageContainer;
    /**
     * Last visibility reported by a web view; showAfterDelay sends this value to the listener
     * again.
     */
    public boolean visible = false;
    public List<BaseAdUnit> adUnits;

    public MraidAdView mainWebView;
    /**
     * Null until setAdSize is called; children created later receive it, and bridges get it again
     * on each orientation change.
     */
    public AdSize adSize;

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public MraidAdContainer parentContainer;

    public MraidAdView getMainWebView() {
        return mainWebView;
    }

    /**
     * Every call into this listener is guarded by a null check, so events that arrive before
     * setListener or after destroy are dropped.
     */
    public interface AdContainerListener {
        void onClose();

        void onFinish();

        void onWebViewFinish();

        void onComplete();

        void onLoadFailed(WindAdError adError);

        void onVisibilityChanged(boolean visible);

        void onLoaded(View view);

        public void onAdEvent(MraidAdView webView, BaseAdUnit baseAdUnit, JSONObject jsonObject);
    }

    /**
     * setWebChromeListener passes this to the main web view's bridge only.
     */
    public interface WebChromeListener {
        public void onStart();

        public void onEnd();

        public boolean onConsoleMessage(ConsoleMessage consoleMessage);

        public boolean onJsAlert(String message, JsResult result);

        public void onViewChanged(int visibility, int oldVisibility, int x, int y);

        public void onAdUnitChanged(BaseAdUnit baseAdUnit);
    }

    public AdContainerListener listener;

    /**
     * Context must be non-null; rootLayout is built before the main web view because that view
     * takes it as its parent.
     */
    public MraidAdContainer(Context context, List<BaseAdUnit> baseAdUnits) {
        Preconditions.checkNotNull(context);
        adUnits = baseAdUnits;
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        orientationReceiver = new OrientationReceiver();
        orientationReceiver.register(context);
        mainWebView = new MraidAdView(context, adUnits, rootLayout);
        mainWebView.setLoadListener(new MraidAdView.LoadListener() {
            @Override
            public void onLoadFailed(WindAdError adError) {
                // Exceptions thrown by the owner's callback are caught and printed, so they do not
                // propagate back into the web view's load handling.
                try {
                    if (listener != null) {
                        listener.onLoadFailed(adError);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoaded(MraidAdView webView) {
                try {
                    if (listener != null) {
                        // Reports mainWebView rather than the webView argument.
                        listener.onLoaded(mainWebView);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });

        mainWebView.setNextWebViewListener(webViewListener);

        webViews.clear();
        webViews.add(mainWebView);

        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(mainWebView, webViewLayoutParams);

    }

    /**
     * A single instance shared by all web views; the webView argument identifies which view raised
     * the event.
     */
    public MraidAdView.NextWebViewListener webViewListener = new MraidAdView.NextWebViewListener() {

        @Override
        public void onFinish() {
            if (listener != null) {

                listener.onFinish();
            }
        }

        @Override
        public void onAdEvent(MraidAdView webView, BaseAdUnit baseAdUnit, JSONObject jsonObject) {
            if (listener != null) {
                listener.onAdEvent(webView, baseAdUnit, jsonObject);
            }
        }

        @Override
        public MraidAdView onCreateWebView(MraidAdView webView, JSONObject params) {
            // The child gets the current adSize and this same listener, so views it creates in
            // turn are also added to webViews.
            MraidAdView mraidAdView = createWebView(getContext(), webView, params);
            webViews.add(mraidAdView);
            return mraidAdView;
        }

        @Override
        public void onClose(MraidAdView webView) {
            // The owner is notified first, then every tracked view is destroyed, including the one
            // that asked to close.
            if (listener != null) {

                listener.onClose();
            }

            if (webViews != null && webViews.size() > 0) {
                for (int i = 0; i < webViews.size(); i++) {
                    MraidAdView MraidAdView = webViews.get(i);
                    MraidAdView.destroy();

                }
            }
        }

        @Override
        public void onWebViewFinish(MraidAdView webView) {
            if (listener != null) {

                listener.onWebViewFinish();
            }
        }

        @Override
        public void onVisibilityChanged(MraidAdView webView, JSONObject params) {
            // optBoolean yields false when the key is absent.
            visible = params.optBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (listener != null) {
                listener.onVisibilityChanged(visible);
            }
        }

        @Override
        public LinearLayout onCreatePageContainer(MraidAdView webView, int dir) {

            if (pageContainer == null) {
                pageContainer = new LinearLayout(getContext());
            }

            // Only the first call chooses the pager: dir == 1 gives a horizontal PagedScrollView,
            // and any other value gives a vertical PagedScrollView2. For example, a first call
            // with 1 followed by a call with 0 stays horizontal.
            if (pagerView == null) {


                if (dir == 1) {
                    pagerView = new PagedScrollView(getContext());
                    pageContainer.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    pagerView = new PagedScrollView2(getContext());
                    pageContainer.setOrientation(LinearLayout.VERTICAL);

                }
                // Page changes are forwarded to the bridge of the web view the pager names; they
                // are skipped when that view or its bridge is null.
                pagerView.setPageChangedListener(new MraidBridge.PageListener() {
                    @Override
                    public void onPageChanged(MraidAdView webView, int currentPage, int maxPage) {
                        if (webView != null && webView.getMraidBridge() != null) {
                            webView.getMraidBridge().notifyPageChanged(currentPage, maxPage);
                        }
                    }
                });
                pagerView.getView().addView(pageContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Index 0 places the pager beneath the main web view, which was added to
                // rootLayout in the constructor.
                rootLayout.addView(pagerView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }

            // Installed at most once per web view; a view that already has a scroll listener keeps
            // it.
            if (webView != null && webView.getScrollTouchListener() == null) {
                webView.setScrollTouchListener(new MraidAdView.ScrollTouchListener() {
                    @Override
                    public void onScroll(MraidAdView webView, JSONObject params) {
                        // optInt yields 0 for a missing key; script values are in dips and are
                        // scaled to pixels by screen density before reaching the pager.
                        int x = params.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        int y = params.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

                        if (pagerView != null) {
                            pagerView.onScroll(webView, Dips.asIntPixels(x, getContext()), Dips.asIntPixels(y, getContext()));
                        }
                    }

                    @Override
                    public void onTouchStart(JSONObject params) {
                        int x = params.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        int y = params.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        if (pagerView != null) {

                            pagerView.onTouchStart(Dips.asIntPixels(x, getContext()), Dips.asIntPixels(y, getContext()));
                        }
                    }

                    @Override
                    public void onTouchEnd(JSONObject params) {
                        int x = params.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        int y = params.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        if (pagerView != null) {

                            pagerView.onTouchEnd(Dips.asIntPixels(x, getContext()), Dips.asIntPixels(y, getContext()));
                        }
                    }
                });
            }

            return pageContainer;
        }
    };

    /**
     * Builds the child but does not track it; onCreateWebView adds it to webViews.
     */
    public final MraidAdView createWebView(Context context, MraidAdView parent, JSONObject params) {

        MraidAdView mraidAdView = new MraidAdView(context, adUnits, rootLayout, parent, params);
        mraidAdView.setAdSize(adSize);
        mraidAdView.setNextWebViewListener(webViewListener);

        return mraidAdView;
    }

    public OrientationReceiver orientationReceiver;

    public void destroy() {
        // The receiver is nulled after unregistering, so a second destroy call skips this step.
        if (orientationReceiver != null) {
            orientationReceiver.unregister();
            orientationReceiver = null;
        }
        try {

            for (MraidAdView webView : webViews) {
                webView.destroy();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            // With listener null, callbacks from any remaining scheduled work are dropped.
            webViews.clear();
            mainWebView = null;
            listener = null;
        } catch (Throwable throwable) {

        }

    }

    /**
     * Reached from OrientationReceiver only when the orientation differs from the last one seen;
     * each bridge is notified and then given the current adSize, and views without a bridge are
     * skipped.
     */
    public void onOrientationChanged(int orientation) {
        SigmobLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", "") + orientation);
        if (webViews != null && webViews.size() > 0) {
            for (int i = 0; i < webViews.size(); i++) {
                MraidAdView webView = webViews.get(i);
                if (webView.getMraidBridge() != null) {
                    webView.getMraidBridge().notifyOrientationChanged();
                    webView.getMraidBridge().setAdSize(adSize);
                }
            }
        }
    }

    /**
     * Posts to the main looper and reads visible when the runnable runs, 5000 ms later, not when
     * this is called.
     */
    public void showAfterDelay(BaseAdUnit baseAdUnit) {
        SigmobLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Report the visibility state to the listener again after 5 seconds
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SigmobLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (listener != null) {
                    listener.onVisibilityChanged(visible);
                }
            }
        }, 5 * 1000);
    }

    /**
     * Inner class so that onReceive can call the outer container's onOrientationChanged and
     * getContext.
     */
    public class OrientationReceiver extends BroadcastReceiver {
        public Context appContext;
        /**
         * Starts at -1, so the first broadcast with any other orientation counts as a change.
         */
        public int lastOrientation = -1;

        public void register(final Context context) {
            Preconditions.checkNotNull(context);
            // The application context is used for both registering and unregistering; if it is
            // null, nothing is registered.
            appContext = context.getApplicationContext();
            if (appContext != null) {
                final IntentFilter screenStateFilter = new IntentFilter(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                IntentUtil.registerReceiver(appContext, this, screenStateFilter);
            }
        }

        public void unregister() {
            if (appContext != null) {
                // Clearing appContext makes a second unregister a no-op and makes onReceive ignore
                // any later broadcasts.
                appContext.unregisterReceiver(this);
                appContext = null;
            }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (appContext == null) {
                return;
            }

            final String action = intent.getAction();

            if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(action)) {
                final int orientation = ClientMetadata.getInstance().getScreenOrientation(MraidAdContainer.this.getContext());
                // Repeated broadcasts with the same orientation are ignored; two portrait
                // broadcasts in a row trigger onOrientationChanged once.
                if (orientation != lastOrientation) {
                    lastOrientation = orientation;
                    onOrientationChanged(orientation);
                }
            }

        }

    }

    /**
     * Requires mainWebView, so it must be called before destroy. Only the main view applies the
     * size now; existing children are not updated here, and children created later receive the
     * stored adSize.
     */
    public void setAdSize(AdSize windAdSize) {
        adSize = windAdSize;
        mainWebView.setAdSize(windAdSize);
        mainWebView.applyAdSize();

    }

    /**
     * Requires the main web view and its bridge to exist; child views do not get this listener.
     */
    public void setWebChromeListener(WebChromeListener listener) {
        mainWebView.getMraidBridge().setWebChromeListener(listener);
    }

    public void setListener(AdContainerListener listener) {
        this.listener = listener;
    }

    /**
     * Marks each bridge not viewable; unlike onResume, it makes no call on the web view itself.
     */
    public void onPause() {
        if (webViews != null && webViews.size() > 0) {
            for (int i = 0; i < webViews.size(); i++) {
                MraidAdView webView = webViews.get(i);
                if (webView.getMraidBridge() != null) {
                    webView.getMraidBridge().setViewable(false);
                }
            }
        }
    }

    public final Context getContext() {
        if (rootLayout != null) {
            return rootLayout.getContext();
        }
        return null;
    }

    /**
     * Resumes each web view, then marks its bridge viewable when one exists.
     */
    public void onResume() {
        if (webViews != null && webViews.size() > 0) {
            for (int i = 0; i < webViews.size(); i++) {
                MraidAdView webView = webViews.get(i);
                webView.onResume();
                if (webView.getMraidBridge() != null) {
                    webView.getMraidBridge().setViewable(true);
                }
            }
        }
    }
}
