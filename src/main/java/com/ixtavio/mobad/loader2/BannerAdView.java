/*
 * Shows a banner ad at the bottom of an activity's content view, loaded through a CachingAdLoader.
 * The constructor checks the activity and config, rebuilds the config with buildAdInfo, and may
 * add a placeholder container holding the listener view. It then builds the loader, whose factory
 * asks NodeTreeWrapper for a provider per item type and gives each created ad its own
 * LoadCallback. Loader success removes the placeholder and calls refreshBanner, which assembles
 * contentLayout from the optional close view and the current ad view and attaches it to rootView.
 * getView repeats that rebuild while the state is 2, and destroy releases the loader and detaches
 * the views.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdDisplayConfig;
import com.ixtavio.mobad.ad.config.AdView;
import com.ixtavio.mobad.base.BaseAdLoader;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.loader.NodeTreeWrapper;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.ad.loader.AdLoaderCreator;
import com.ixtavio.mobad.ad.loader.CachingAdLoader;
import com.ixtavio.mobad.ad.loader.CallbackAdapter;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.loader.core.strategy.FirstLoadStrategy;
import com.ixtavio.mobad.loader.core.strategy.IndexedLoadStrategy;
import com.ixtavio.mobad.service.AdTaskExecutor;

import java.util.List;

public class BannerAdView extends BaseAdLoader implements AdView {
    public static final String TAG = "";

    /**
     * Placeholder built by showBannerLayout only when autoPlay is set; removeBannerOnMain detaches
     * it, empties it and nulls it.
     */
    private RelativeLayout bannerContainer;
    private ViewGroup rootView;
    private Context context;

    /**
     * Rebuilt by refreshBanner on every call: it is cleared, refilled and then attached to
     * rootView.
     */
    private RelativeLayout contentLayout;

    /**
     * Stays null when the constructor returns early on a failed check.
     */
    private AdLoader<AdView> adLoader;
    private AdConfig2 adData;
    private String posId;

    private NodeTreeWrapper adFactory;

    private boolean loadStarted = false;

    /**
     * Callback for one provider-created ad, where loadId is the item type; onSuccess, onFailure
     * and onShown drop events unless loadId equals adLoader.getCurrentIndex(), so only the current
     * item can affect this view.
     */
    private class LoadCallback extends CallbackAdapter implements com.ixtavio.mobad.ad.config.AdCallback {
        private final int loadId;

        public LoadCallback(int type, AdLoader loader) {
            super(type, loader);
            loadId = type;
        }

        @Override
        public void onError(int code, String msg) {
            logDebug(
                    StringLookup.lookup("", "")
                            + code + StringLookup.lookup("", "") + msg + StringLookup.lookup("", "")
                            + getState());
            // In state 1 the error goes to CallbackAdapter; in state 2 only the current item's
            // error fails this view and schedules view removal; every other case is only logged.
            if (1 == getState()) {
                super.onError(code, msg);
            } else if (2 == getState() && loadId == adLoader.getCurrentIndex()) {
                fail(code, msg);
                // The task is posted, so state is checked again when it runs, and removal is
                // skipped if it has reached 5 by then.
                AdTaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getState() == 5) {
                            logDebug(StringLookup.lookup("",
                                    ""));
                            return;
                        }
                        releaseViews();
                    }
                });
            } else {
                logDebug(StringLookup.lookup("", "") + loadId);
            }
        }

        @Override
        public void onSuccess(long expireTs) {
            logDebug(StringLookup.lookup("", "") + loadId
                    + StringLookup.lookup("", "") + adLoader.getCurrentAd());
            if (loadId != adLoader.getCurrentIndex()) {
                return;
            }
            // Reached only by the current item, so a success from any other item never calls
            // onLoaded.
            MobAdManager2.getLoader().recordClick(posId);
            onLoaded();
        }

        @Override
        public void onFailure(String msg) {
            logDebug(StringLookup.lookup("", ""));
            if (loadId != adLoader.getCurrentIndex()) {
                return;
            }
            // Reports recordClose for posId and fails with code -1, but only for the current item.
            MobAdManager2.getLoader().recordClose(posId);
            fail(-1, msg);
        }

        @Override
        public void onShown() {
            logDebug(StringLookup.lookup("", "") + loadId
                    + StringLookup.lookup("", "") + adLoader.getCurrentAd());
            if (loadId != adLoader.getCurrentIndex()) {
                return;
            }
            BannerAdView.this.notifyShown();
        }
    }

    /**
     * Checks run in this order: null config, finishing or destroyed activity, non-full-screen
     * activity, missing content view, listener view already attached (10502); each failure calls
     * fail and returns, leaving adLoader and later fields unset.
     */
    public BannerAdView(final Activity activity, final String posId, final AdConfig2 adInfo, AdCallback callback, final NodeTreeWrapper adFactory) {
        super(callback);

        if (null == adInfo) {
            Logger2.info(TAG, StringLookup.lookup("", ""));
            fail(-1, StringLookup.lookup("", ""));
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger2.info("", StringLookup.lookup("", "")
            );
            fail(-1, StringLookup.lookup("", "")
            );
            return;
        }
        boolean fullScreen = ScreenUtils.isFullScreen(activity);
        if (!fullScreen) {
            Logger2.info(TAG, StringLookup.lookup("", "")
            );
            fail(-1, StringLookup.lookup("", ""));
            return;
        }
        this.posId = posId;
        // Only the application context is stored, for layouts, the builder and the availability
        // checker; the activity itself is still captured by the factory below for createOverlayAd.
        this.context = activity.getApplicationContext();
        adData = buildAdInfo(adInfo);

        contentLayout = new RelativeLayout(context);
        // rootView is the activity's android.R.id.content; bannerContainer and contentLayout are
        // both attached here.
        rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.adFactory = adFactory;
        if (rootView == null) {
            Logger2.info(TAG, StringLookup.lookup("", ""));
            fail(-1, StringLookup.lookup("", ""));
            return;
        }
        // The listener view is later placed into bannerContainer or contentLayout, so a view that
        // already has a parent is rejected with 10502.
        if (isViewAttached(adData.listener.getView())) {
            String message = ErrorMessages.getErrorMessage(10502);
            fail(10502, message);
            Logger2.info(TAG, message);
            return;
        }
        // bannerContainer is only created when both showCloseButton and autoPlay are set.
        if (adInfo.showCloseButton) {
            showBannerLayout(context, adData);
        }

        // The factory looks up a provider by item.type and returns null when there is none.
        this.adLoader = createLoader(posId, new AdFactory<AdView>() {
            @Override
            public AdView create(AdItem item, AdLoader handler) {
                AdProvider2 adProvider = adFactory.getAd(item.type);
                if (adProvider != null) {
                    return adProvider.createOverlayAd(activity, posId, item.posId, adData, new LoadCallback(item.type, handler));
                }
                return null;
            }
        }, new AdAvailabilityChecker(context));

    }

    /**
     * Copies timeout, autoPlay, mute, showCloseButton and extra unchanged. An empty sourceId is
     * filled from the package name and an empty sourceName from a lookup. The listener is replaced
     * by a display config built from the original listener and both source values.
     */
    private AdConfig2 buildAdInfo(AdConfig2 info) {
        AdConfig2.Builder builder = new AdConfig2.Builder(context)
                .setTimeoutMillis(info.timeoutMillis)
                .setAutoPlay(info.autoPlay)
                .setMute(info.mute)
                .setShowCloseButton(info.showCloseButton)
                .setExtra(info.extra);
        String sourceId = info.sourceId;
        if (TextUtils.isEmpty(sourceId)) {
            sourceId = com.ixtavio.mobad.base.BannerAdView.extractContent(context, context.getPackageName());
        }
        String sourceName = info.sourceName;
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = StringLookup.lookup("", "");
        }
        AdDisplayConfig displayConfig = DisplayConfigFactory.create(
                info.listener, context, sourceId, sourceName);
        builder.setSourceName(sourceName);
        builder.setSourceId(sourceId);
        builder.setListener(displayConfig);
        return builder.build();
    }

    private boolean isViewAttached(View view) {
        return view != null && view.getParent() != null;
    }

    /**
     * The chooser reports provider state per type through adFactory. It creates per-item handlers
     * with AdLoaderCreator, using FirstLoadStrategy, or IndexedLoadStrategy carrying a code; both
     * get the SDK read timeout. Every handler shares the same load handler, checker and callback.
     */
    private AdLoader<AdView> createLoader(
            final String posId, final AdFactory<AdView> loadHandler, final AdAvailabilityChecker checker) {
        // onSuccess posts a task that removes the placeholder and rebuilds contentLayout, then
        // calls notifyShown at once without waiting for that task; onError reports the mapped code
        // asynchronously and removes the placeholder.
        final AdInstance.AdCallback callback = new AdInstance.AdCallback() {
            @Override
            public void onSuccess() {
                logDebug(StringLookup.lookup("", ""));
                AdTaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getState() == 5) {
                            logDebug(StringLookup.lookup("", ""));
                            return;
                        }
                        removeBannerOnMain();
                        refreshBanner();
                    }
                });
                BannerAdView.this.notifyShown();
            }

            @Override
            public void onError(int code, String desc) {
                logDebug(StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + desc
                );
                failAsync(ErrorCodeMapper.map(code), desc);
                removeBannerOnMain();
            }

            @Override
            public void onComplete() {
                logDebug(StringLookup.lookup("", ""));
                BannerAdView.this.notifyShown();
            }
        };
        // Read once and captured by both strategy constructors below.
        int bannerPollInterval = MobAdManager2.getSdkConfig().getReadTimeout();
        CachingAdLoader.Chooser<AdLoader<AdView>> chooser = new CachingAdLoader.Chooser<AdLoader<AdView>>() {
            @Override
            public int resolveStatus(int type) {
                return adFactory.getAdState(type);
            }

            @Override
            public AdLoader<AdView> createHandler(List<AdItem> items, AdItem item, long startTimeout) {
                return AdLoaderCreator.create(posId, new FirstLoadStrategy(bannerPollInterval), items, item, startTimeout, loadHandler, checker, callback);
            }

            @Override
            public AdLoader<AdView> createHandlerWithCode(List<AdItem> items, AdItem item, long startTimeout, int code) {
                return AdLoaderCreator.create(posId, new IndexedLoadStrategy(code, bannerPollInterval), items, item, startTimeout, loadHandler, checker, callback);
            }
        };
        return new CachingAdLoader<>(posId, 60, chooser);
    }

    /**
     * Clears contentLayout, optionally lays the listener view along the bottom, adds the current
     * ad view to fill the rest, then attaches contentLayout to rootView. It runs from both getView
     * and loader success, so it may run many times.
     */
    private void refreshBanner() {
        contentLayout.removeAllViews();
        AdLoader<AdView> loader = adLoader;
        if (loader == null) {
            return;
        }
        // True when the current index is a known type; only then is the close view added and the
        // ad view placed above it.
        boolean isTopAd = loader.getCurrentIndex() != AdItem.TYPE_UNKNOWN;
        if (isTopAd && adData.showCloseButton) {
            View closeView = adData.listener.getView();
            if (contentLayout != null && closeView != null) {
                // The view is detached from any earlier parent, such as bannerContainer, because
                // addViewWithParams rejects a view that still has one.
                if (closeView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) closeView.getParent();
                    parent.removeView(closeView);
                }
                // Height is screen width × 0.3778, rounded: a width of 1080 gives 408.024 + 0.5,
                // which truncates to 408.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(context) * 0.3778f + 0.5f));
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Id 1 is the anchor for the ABOVE rule given to the ad view below.
                closeView.setId(1);
                closeView.setBackgroundColor(0xFFFFFFFF);

                ViewLayoutHelper.addViewWithParams(contentLayout, closeView, closeParams);
            }
        }
        AdView adView = adLoader.getCurrentAd();
        if (adView != null) {
            View adViewView = adView.getView();
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isTopAd) {
                rParams.addRule(RelativeLayout.ABOVE, 1);
            }
            boolean rAdded = ViewLayoutHelper.addViewWithParams(contentLayout, adViewView, rParams);
            // If the ad view already has a parent or adding it throws, the view fails with 10500
            // and contentLayout is not attached.
            if (!rAdded) {
                fail(10500, ErrorMessages.getErrorMessage(10500));
                return;
            }
        }
        // add layout to the activity's content view
        ViewLayoutHelper.addViewSafely(rootView, contentLayout);
    }

    /**
     * Runs on the main thread and is skipped at state 5. Emptying the container frees the listener
     * view for re-adding in refreshBanner, and nulling it makes later calls do nothing.
     */
    private void removeBannerOnMain() {
        AdTaskExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (getState() == 5) {
                    logDebug(StringLookup.lookup("", ""));
                    return;
                }
                logDebug(StringLookup.lookup("",
                        ""));
                if (rootView != null && bannerContainer != null) {
                    rootView.removeView(bannerContainer);
                    bannerContainer.removeAllViews();
                    bannerContainer = null;
                }
            }
        });
    }

    /**
     * After rootView is nulled, addViewSafely receives a null container and returns false, so
     * refreshBanner can no longer attach contentLayout.
     */
    private void releaseViews() {
        if (rootView != null) {
            if (bannerContainer != null) {
                rootView.removeView(bannerContainer);
            }
            if (contentLayout != null) {
                rootView.removeView(contentLayout);
            }
            rootView = null;
        }
    }


    @Override
    public void loadAd() {
        // Delegates using the SDK config's read timeout.
        loadAd(MobAdManager2.getSdkConfig().getReadTimeout());
    }

    @Override
    public View getFloatView() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    /**
     * Does nothing unless autoPlay is set. Otherwise it puts the listener view, sized by
     * getBannerHeight, at the bottom of a full-size white container and adds that container to
     * rootView. It therefore needs rootView to be assigned first.
     */
    public void showBannerLayout(Context context, AdConfig2 bannerAdInfo) {
        View closeView = bannerAdInfo.listener.getView();
        boolean autoPlay = bannerAdInfo.autoPlay;
        logDebug(StringLookup.lookup("", "") + autoPlay);
        if (autoPlay) {
            bannerContainer = new RelativeLayout(context);
            bannerContainer.setBackgroundColor(0xFFFFFFFF);

            bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewLayoutHelper.getBannerHeight(context));

            rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bannerContainer.addView(closeView, rParams);
            ViewLayoutHelper.addViewSafely(rootView, bannerContainer);
        }
    }

    /**
     * Calls super first, then destroys the loader if it was built, then detaches the views.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (adLoader != null) { // release the loader
            adLoader.destroy();
        }
        releaseViews();
    }

    @Override
    protected boolean load(String posId) {
        return false;
    }

    /**
     * Hands posId and next to the loader and returns true at once; the outcome arrives later
     * through the callbacks.
     */
    @Override
    protected boolean loadWithTimeout(String posId, int next) {
        logDebug(StringLookup.lookup("", ""));
        loadStarted = false;
        adLoader.loadAd(posId, next, null, "");
        return true;
    }

    /**
     * Returns false until the loader has a current ad.
     */
    @Override
    public boolean isReady() {
        AdInstance adInstance = adLoader.getCurrentAd();
        if (adInstance != null) {
            return adInstance.isReady();
        } else {
            return false;
        }
    }

    public void logDebug(String message) {
        Logger2.debug(StringLookup.lookup("", ""), message);
    }

    /**
     * Returns null unless state is 2; otherwise it rebuilds and reattaches contentLayout on each
     * call before returning it.
     */
    @Override
    public View getView() {
        int state = getState();
        if (state != 2) {
            return null;
        }
        refreshBanner();
        return contentLayout;
    }

}
