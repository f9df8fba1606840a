/*
 * Loads and presents one ad placement through a chain of per-channel loaders, each channel
 * supplied by a provider looked up in the node sequence. The constructor copies and adjusts the
 * request config, then builds a CachingAdLoader whose factory creates each channel's ad with a
 * ChannelCallback tagged by channel type. When the loader succeeds, showAd lays out the current ad
 * inside a RelativeLayout, with a bottom view from the display config under it. show() attaches
 * that container to the activity's content view for channels other than video and native banner,
 * and otherwise lets the ad show itself. Bid win and loss are reported at most once per request
 * through the loadReported flag, which doRequest clears.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdDisplayConfig;
import com.ixtavio.mobad.ad.config.AdItem;
import com.ixtavio.mobad.ad.config.AdView;
import com.ixtavio.mobad.base.AdBase;
import com.ixtavio.mobad.base.BannerAdView;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader.NodeTreeWrapper;
import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.ad.loader.AdLoaderCreator;
import com.ixtavio.mobad.ad.loader.CachingAdLoader;
import com.ixtavio.mobad.ad.loader.CallbackAdapter;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.loader.core.strategy.FirstLoadStrategy;
import com.ixtavio.mobad.loader.core.strategy.IndexedLoadStrategy;
import com.ixtavio.mobad.protocol.AdPolicyEnum;
import com.ixtavio.mobad.service.AdTaskExecutor;

import java.util.List;
import java.util.Map;

public class AdContainerView extends AdBase implements AdItem {

    public static final String TAG = "";

    private NodeTreeWrapper sequence;
    private com.ixtavio.mobad.ad.config.AdCallback listener;
    private Context context;
    private String placementId;
    private RelativeLayout container;
    /**
     * Built by createLoader; its current channel and current ad drive layout, pricing, validity,
     * bid reports and the filtering of channel callbacks.
     */
    private AdLoader<AdItem> loader;
    /**
     * Adjusted copy returned by buildRequestInfo, not the caller's config; every provider receives
     * it when an ad is created.
     */
    private AdConfig2 requestInfo;

    /**
     * Set by the first of onBidWin or onBidLoss for a request so the other one does not report;
     * doRequest clears it.
     */
    private boolean loadReported;
    private String requestId;
    /**
     * List passed to the last doRequest; when it is non-null, setBidPrice proceeds even with
     * bidding off.
     */
    private List<String> extras;
    /**
     * Activity content view that show() added the container to; cleared by releaseRootView on
     * destroy or after a failure of the current channel.
     */
    private ViewGroup rootView;
    /**
     * Becomes true when the current channel calls onAdShow; hide() does nothing until then, and
     * doRequest resets it.
     */
    private boolean adShown = false;

    /**
     * On any null or empty argument it reports failure -1 and returns early, so none of the fields
     * below are assigned.
     */
    public AdContainerView(Context context, String placementId, AdConfig2 requestInfo, com.ixtavio.mobad.ad.config.AdCallback listener, NodeTreeWrapper sequence) {
        super(listener);

        if (context == null || TextUtils.isEmpty(placementId)
                || requestInfo == null || listener == null || sequence == null) {
            Logger2.info(TAG, StringLookup.lookup("", ""));
            notifyFailure(-1, StringLookup.lookup("", ""));
            return;
        }

        this.listener = listener;
        this.placementId = placementId;
        // The container and availability checker use the application context, while the factory
        // below captures the passed context for createPopupAd.
        this.context = context.getApplicationContext();
        container = new RelativeLayout(this.context);
        // buildRequestInfo reads this.context and placementId, so both must be assigned before
        // this call.
        this.requestInfo = buildRequestInfo(requestInfo);
        this.sequence = sequence;
        this.loader = this.createLoader(placementId, new AdFactory<AdItem>() {

            @Override
            public AdItem create(PageCache.AdItem hit, AdLoader loader) {
                // The factory turns a cached page item into an ad: it takes the provider for the
                // item's type, returns null when the sequence has none, and wraps the listener in
                // a ChannelCallback tagged with that type.
                AdProvider2 provider = sequence.getAd(hit.type);
                if (null == provider) {
                    return null;
                }

                return provider.createPopupAd(context, placementId, hit.posId, AdContainerView.this.requestInfo, new ChannelCallback(hit.type, loader, listener));
            }
        }, new AdAvailabilityChecker(this.context));
    }

    /**
     * 拷贝并调整Request
     */
    private AdConfig2 buildRequestInfo(AdConfig2 original) {

        // Timeout, autoplay, mute and extra are copied; the close button is enabled only when the
        // SDK config's type for this placement equals AdPolicyEnum.ENABLED's value.
        AdConfig2.Builder builder = new AdConfig2.Builder(context)
                .setTimeoutMillis(original.timeoutMillis)
                .setAutoPlay(original.autoPlay)
                .setMute(original.mute)
                .setShowCloseButton(MobAdManager2.getSdkConfig().getType(placementId) == AdPolicyEnum.ENABLED.getValue())
                .setExtra(original.extra);

        String sourceName;
        // An empty source name falls back to a looked-up default, and an empty source id is
        // derived from the package name by BannerAdView.extractContent.
        if (TextUtils.isEmpty(original.sourceName)) {
            sourceName = StringLookup.lookup("", "");
        } else {
            sourceName = original.sourceName;
        }

        String sourceId;
        if (TextUtils.isEmpty(original.sourceId)) {
            sourceId = BannerAdView.extractContent(context, context.getPackageName());
        } else {
            sourceId = original.sourceId;
        }

        // The caller's listener is wrapped into a display config; showAd later takes its view as
        // the bottom strip.
        AdDisplayConfig config = DisplayConfigFactory.create(original.listener, context, sourceId, sourceName);

        return builder.setSourceName(sourceName)
                .setSourceId(sourceId)
                .setListener(config)
                .build();
    }


    /**
     * 创建待加载广告链式对象
     */
    private AdLoader<AdItem> createLoader(String placementId, AdFactory<AdItem> handler, AdAvailabilityChecker checker) {
        // onSuccess hands showAd to the main thread and then calls onLoaded; onError maps the code
        // through ErrorCodeMapper before notifyError; onComplete reports a show.
        AdInstance.AdCallback adCallback = new AdInstance.AdCallback() {
            @Override
            public void onSuccess() {
                logMessage(StringLookup.lookup("", ""));
                AdTaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAd();
                    }
                });
                onLoaded();
            }

            @Override
            public void onError(int code, String msg) {
                logMessage(StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + msg);
                notifyError(ErrorCodeMapper.map(code), msg);
            }

            @Override
            public void onComplete() {
                logMessage(StringLookup.lookup("", ""));
                notifyShow();
            }
        };

        // The read timeout is read once here and given to every strategy that the chooser creates.
        final int loadTimeout = MobAdManager2.getSdkConfig().getReadTimeout();
        // The chooser reports slot states from the sequence and builds loaders, using
        // FirstLoadStrategy when no code is given and IndexedLoadStrategy when one is.
        return new CachingAdLoader<>(placementId, 60, new CachingAdLoader.Chooser<AdLoader<AdItem>>() {

            @Override
            public int resolveStatus(int curSlot) {
                return sequence.getAdState(curSlot);
            }

            @Override
            public AdLoader<AdItem> createHandler(List<PageCache.AdItem> hitCfgs, PageCache.AdItem adSlot1, long timeout) {
                return AdLoaderCreator.create(placementId, new FirstLoadStrategy(loadTimeout), hitCfgs, adSlot1, timeout, handler, checker, adCallback);
            }

            @Override
            public AdLoader<AdItem> createHandlerWithCode(List<PageCache.AdItem> hitCfgs, PageCache.AdItem adSlot1, long timeout, int code) {
                return AdLoaderCreator.create(placementId, new IndexedLoadStrategy(code, loadTimeout), hitCfgs, adSlot1, timeout, handler, checker, adCallback);
            }
        });
    }

    private void showAd() {
        // Clearing first means a repeated call, such as one from getAdView, does not stack the
        // previous ad or bottom view.
        container.removeAllViews();
        if (null == loader) {
            return;
        }

        // For video and native banner channels the container is left empty, because show() hands
        // those ads their own show call.
        if (!isStateValid()) {
            Logger2.debug(TAG, StringLookup.lookup("", ""));
            return;
        }

        // Any known channel counts here; only TYPE_UNKNOWN skips the bottom view and the ABOVE
        // rule.
        boolean isDownloadAdInfo = loader.getCurrentChannel() != PageCache.AdItem.TYPE_UNKNOWN;
        if (isDownloadAdInfo) {
            if (requestInfo.showCloseButton) {
                View v = requestInfo.listener.getView();
                if (container != null && v != null) {
                    // A view can have only one parent, so it is detached first; adding a view that
                    // still has a parent throws IllegalStateException.
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    // The height is 0.3778 of the screen width, rounded to nearest: a 1080 px wide
                    // screen gives 1080 * 0.3778 + 0.5 = 408.52, cast to 408.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(context) * 0.3778f + 0.5f));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The id is set before adding so the ad's layout rule can resolve this view as
                    // its anchor.
                    v.setId(1);
                    v.setBackgroundColor(Color.WHITE);
                    ViewLayoutHelper.addViewWithParams(container, v, lp);
                }
            }
        }

        AdItem adItem = loader.getCurrentAd();
        if (adItem != null) {
            View content = adItem.getAdView();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (isDownloadAdInfo) {
                // keep the ad above the bottom view added with id 1
                lp.addRule(RelativeLayout.ABOVE, 1);
            }
            // If the helper reports that the content could not be added, failure 10500 is sent
            // with its message from ErrorMessages.
            if (!ViewLayoutHelper.addViewWithParams(container, content, lp)) {
                notifyFailure(10500, ErrorMessages.getErrorMessage(10500));
            }
        }
    }

    private int getTimeout() {
        // Read fresh on each call, unlike the value captured once in createLoader.
        return MobAdManager2.getSdkConfig().getReadTimeout();
    }

    /**
     * 释放rootView 持有的资源
     */
    private void releaseRootView() {
        // Exceptions are logged and swallowed, so destroy and the failure path carry on
        // afterwards.
        try {
            if (this.rootView != null && container != null) {
                rootView.removeView(container);
            }
            this.rootView = null;
        } catch (Exception e) {
            Logger2.error(TAG, StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Whether the current channel is shown inside the container.
     */
    private boolean isStateValid() {
        // True for every channel except TYPE_VIDEO and TYPE_NATIVE_BANNER, TYPE_UNKNOWN included.
        return loader.getCurrentChannel() != PageCache.AdItem.TYPE_VIDEO && loader.getCurrentChannel() != PageCache.AdItem.TYPE_NATIVE_BANNER;
    }

    @Override
    public void loadAd() {
        loadAd(getTimeout());
    }

    @Override
    public void onBidLoss(int errorCode, String errorMsg, int type) {
        // Reports only when bidding is on, the state is 2 and nothing was reported yet for this
        // request; getEcpm supplies the price and sends its own ecpm report too.
        if (!MobAdManager2.getSdkConfig().isBidEnabled(placementId)) {
            return;
        }

        if (2 == getState() && !loadReported) {
            loadReported = true;
            MobAdManager2.getReporter().reportLoss(placementId, requestId, errorCode, errorMsg, loader.getCurrentChannel(), getEcpm(), type);
        }
    }

    @Override
    public void loadAd(int result, List<String> datas) {
        AdResponseParser.ParseResult responseInfo = AdResponseParser.parse(datas);
        // A nonzero parse code starts the placement's timer, and loading then goes on with the
        // parsed value.
        if (0 != responseInfo.code) {
            MobAdManager2.getLoader().startTimerFor(placementId);
        }
        loadAd(responseInfo.value, result, datas);
    }

    @Override
    public void show(final Activity activity) {
        // Finishing, destroyed, null or non-fullscreen activities are rejected with -1 before any
        // view is touched.
        if (null == activity || activity.isFinishing()
                || activity.isDestroyed()) {
            listener.onAdFailed(-1, StringLookup.lookup("", ""));
            return;
        }

        if (!ScreenUtils.isFullScreen(activity)) {
            listener.onAdFailed(-1, StringLookup.lookup("", ""));
            return;
        }

        // Container channels are attached to the content view; other channels only call show on
        // the current ad.
        if (isStateValid()) {

            rootView = activity.findViewById(android.R.id.content);
            if (null == rootView) {
                listener.onAdFailed(-1, StringLookup.lookup("", ""));
                return;
            }

            // getAdView returns null unless the state is 2 and lays out the ad through showAd;
            // this local shadows the field and holds the container.
            View rootView = getAdView();
            if (null == rootView) {
                listener.onAdFailed(-1, StringLookup.lookup("", ""));
                return;
            }

            ViewParent parent = rootView.getParent();
            if (null != parent) {
                // The container is already in this activity's content view, so the method returns
                // without adding it again and without calling the ad's show.
                if (parent == this.rootView) {
                    return;
                }

                if (!(parent instanceof ViewGroup)) {
                    listener.onAdFailed(-1, StringLookup.lookup("", ""));
                    return;
                }
                ((ViewGroup) parent).removeView(rootView);
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.rootView.addView(rootView, lp);
            // After the container is attached, the current ad's own show is still called with the
            // activity.
            loader.getCurrentAd().show(activity);
        } else {
            loader.getCurrentAd().show(activity);
        }
    }

    @Override
    public void loadAd(List<String> errorCode) {
        // Passes the list through with the SDK read timeout.
        loadAd(getTimeout(), errorCode);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != loader) {
            // The loader is destroyed before the container is detached from the content view.
            loader.destroy();
        }

        releaseRootView();
    }

    @Override
    public void onBidWin(int type) {
        if (!MobAdManager2.getSdkConfig().isBidEnabled(placementId)) {
            return;
        }

        // Same guard as onBidLoss, so whichever arrives first reports and the other is skipped
        // until the next doRequest.
        if (2 == getState() && !loadReported) {
            loadReported = true;
            MobAdManager2.getReporter().reportWin(placementId, requestId, loader.getCurrentChannel(), getEcpm(), type);
        }
    }

    @Override
    protected boolean requestAdWithTimeout(String responses, int adCount) {
        // No list is passed, so extras becomes null for this request.
        return doRequest(responses, adCount, null);
    }

    @Override
    protected boolean doRequest(String responses, int adCount, List<String> errorMsg) {
        return doRequest(responses, adCount, errorMsg, "");
    }

    @Override
    protected boolean doRequest(String traceId, int adCount, List<String> errorMsg, String tokenId) {
        logMessage(StringLookup.lookup("", ""));
        // An empty trace id reports 10701 but still returns true, the same value a started request
        // returns.
        if (TextUtils.isEmpty(traceId)) {
            logMessage(StringLookup.lookup("", "") + traceId);
            notifyFailure(10701, StringLookup.lookup("", ""));
            return true;
        }

        // The per-request flags are reset before the loader starts, so bid reports and hide()
        // reflect this request only.
        loadReported = false;
        adShown = false;
        this.requestId = traceId;
        this.extras = errorMsg;
        loader.loadAd(traceId, adCount, errorMsg, tokenId);
        return true;
    }

    @Override
    public void setBidPrice(int errorType) {
        // Skips only when bidding is off and no extras list was given; otherwise the value goes to
        // the current ad, if one exists.
        if (!MobAdManager2.getSdkConfig().isBidEnabled(placementId) && null == extras) {
            return;
        }

        AdInteraction interaction = loader.getCurrentAd();
        if (interaction != null) {
            interaction.setBidPrice(errorType);
        }
    }

    @Override
    protected boolean canRequest(String responses) {
        return false;
    }

    public void logMessage(String message) {
        Logger2.debug(StringLookup.lookup("", ""), message);
    }

    @Override
    public boolean isValid() {
        // Validity is that of the current ad; with none loaded the result is false.
        AdInstance adItem = loader.getCurrentAd();
        if (null != adItem) {
            return adItem.isValid();
        }

        return false;
    }

    @Override
    public int getEcpm() {
        int price;
        // With bidding off the price is -102; otherwise AdPriceCalculator derives it from the
        // current channel, ad and item.
        if (!MobAdManager2.getSdkConfig().isBidEnabled(placementId)) {
            Logger2.debug(TAG, StringLookup.lookup("", ""));
            price = -102;
        } else {
            price = AdPriceCalculator.computePrice(loader.getCurrentChannel(), loader.getCurrentAd(), loader.getCurrentItem());
        }

        // Every call sends an ecpm report, the -102 case included, so each bid win or loss report
        // also triggers one.
        MobAdManager2.getReporter().reportEcpm(placementId, requestId, price, loader.getCurrentChannel());

        return price;
    }

    @Override
    public View getAdView() {
        // Returns the container only in state 2, after its children have been rebuilt by showAd.
        if (2 != getState()) {
            return null;
        }

        showAd();

        return container;
    }

    @Override
    public void hide() {
        logMessage(StringLookup.lookup("", ""));

        // The container is made invisible but stays attached, so a later show() sees it already in
        // the content view.
        if (!adShown) {
            logMessage(StringLookup.lookup("", ""));
            return;
        }

        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        logMessage(StringLookup.lookup("", ""));
        // Delegates to the current ad; nothing happens when none is loaded.
        AdItem adItem = loader.getCurrentAd();
        if (null != adItem) {
            adItem.dismiss();
        }
    }

    @Override
    public View getRenderView() {
        // Both this and isRendered report the current ad's values, or null and false when no ad is
        // loaded.
        AdItem adItem = loader.getCurrentAd();
        if (null == adItem) {
            return null;
        }

        return adItem.getRenderView();
    }

    @Override
    public boolean isRendered() {
        AdItem adItem = loader.getCurrentAd();
        if (null == adItem) {
            return false;
        }

        return adItem.isRendered();
    }

    /**
     * Each created ad gets one instance tagged with its channel type; events from any channel
     * other than the loader's current one are logged or dropped, so only that channel reaches this
     * object's notifications.
     */
    private class ChannelCallback extends CallbackAdapter implements com.ixtavio.mobad.ad.config.AdCallback, AdExtraListener {

        private final int slotId;
        private final com.ixtavio.mobad.ad.config.AdCallback delegate;

        public ChannelCallback(int slotId, AdLoader loader, com.ixtavio.mobad.ad.config.AdCallback listener) {
            super(slotId, loader);
            this.slotId = slotId;
            this.delegate = listener;
        }

        @Override
        public void onAdFailed(int code, final String msg) {
            logMessage(StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + msg + StringLookup.lookup("", "") + AdContainerView.this.getState());

            // In state 1 the error goes to CallbackAdapter for the loader chain to handle; in
            // state 2 only the current channel's failure is reported, and the root view is then
            // released on the main thread.
            if (1 == AdContainerView.this.getState()) {
                super.onError(code, msg);
            } else if (2 == AdContainerView.this.getState() && slotId == AdContainerView.this.loader.getCurrentChannel()) {
                AdContainerView.this.notifyFailure(code, msg);
                AdTaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // The state is read again when the task runs; in state 5 the root view is
                        // left in place.
                        if (5 == AdContainerView.this.getState()) {
                            logMessage(StringLookup.lookup("", ""));
                            return;
                        }

                        releaseRootView();
                    }
                });
            } else {
                logMessage(StringLookup.lookup("", "") + slotId);
            }
        }

        @Override
        public void onAdClick(long code) {
            logMessage(StringLookup.lookup("", "") + slotId + StringLookup.lookup("", "") + String.valueOf(AdContainerView.this.loader.getCurrentAd()));
            if (slotId != AdContainerView.this.loader.getCurrentChannel()) {
                return;
            }

            // The click is recorded per placement with the loader before the caller is notified
            // with an empty string.
            MobAdManager2.getLoader().recordClick(placementId);
            notifyClick("");
        }

        @Override
        public void onAdClose(String msg) {
            logMessage(StringLookup.lookup("", ""));
            if (slotId != AdContainerView.this.loader.getCurrentChannel()) {
                return;
            }

            // The close is recorded per placement before notifyClose, and only for the current
            // channel.
            MobAdManager2.getLoader().recordClose(placementId);
            notifyClose();
        }

        @Override
        public void onExtraInfo(Map<String, String> map) {
            // Extra info is passed on only when the wrapped listener also implements
            // AdExtraListener.
            if (delegate instanceof AdExtraListener) {
                ((AdExtraListener) delegate).onExtraInfo(map);
            }
        }

        @Override
        public void onAdShow() {
            logMessage(StringLookup.lookup("", "") + slotId + StringLookup.lookup("", "") + String.valueOf(AdContainerView.this.loader.getCurrentAd()));
            if (slotId != AdContainerView.this.loader.getCurrentChannel()) {
                return;
            }

            // Setting this flag is what lets a later hide() take effect.
            adShown = true;
            notifyShow();
        }
    }
}
