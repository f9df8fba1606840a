/*
 * Turns typed ad load calls into ad objects built from per-position config. Each public load
 * method wraps its arguments in a request with a timeout read from the SDK config and calls
 * loadAd. loadAd reads the position's items and takes the indexed path (mode other than 1), the
 * first-load path (mode 1), or a built-in default when config is absent or loading is blocked. A
 * NetRequest over the items and the shared registry is passed as the provider to createAd, which
 * picks the factory method by request class. init, onInitResult and initAdManager fill the
 * registry, and initResult gates loading.
 */
package com.ixtavio.mobad.loader;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.env.EnvUtil;
import com.ixtavio.mobad.ad.event.AdHolder;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.ExtendedLogger;
import com.ixtavio.mobad.ad.event.SizeConfig;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.config.AdView;
import com.ixtavio.mobad.ad.privacy.PrivacyConfig;
import com.ixtavio.mobad.ad.reward.params.SizeBuilder;
import com.ixtavio.mobad.cmn.privacy.PrivacyStrategy;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader2.BannerAdView;
import com.ixtavio.mobad.loader2.AdContainerView;
import com.ixtavio.mobad.fallback.DelegatingAdManager;
import com.ixtavio.mobad.loader.core.strategy.FirstLoadStrategy;
import com.ixtavio.mobad.loader.core.strategy.IndexedLoadStrategy;
import com.ixtavio.mobad.loader.request.AdRequest;
import com.ixtavio.mobad.loader.request.FeedRequest;
import com.ixtavio.mobad.loader.request.BoxRequest;
import com.ixtavio.mobad.loader.request.DrawRequest;
import com.ixtavio.mobad.loader.request.LandscapeVideoRequest;
import com.ixtavio.mobad.loader.request.NativeRequest;
import com.ixtavio.mobad.loader.request.SplashRequest;
import com.ixtavio.mobad.loader.request.VideoRequest;
import com.ixtavio.mobad.AdSdkImpl;
import com.ixtavio.mobad.FallbackProvider;
import com.ixtavio.mobad.PrivacyDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdLoader {

    /**
     * Starts as a success with an empty message. onInitResult overwrites it with each failed
     * registration result, and a later success never restores it, so one failure keeps canLoadAds
     * blocked while EnvUtil is enabled.
     */
    private AdProvider2.InitResult initResult = new AdProvider2.InitResult(true, "");
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by init and forwarded to every registry.load call, including the one made by the ready
     * listener.
     */
    private boolean debug = false;

    /**
     * Shared by every NetRequest, AdContainerView and BannerAdView this loader creates. The
     * provider registered under TYPE_UNKNOWN is the one the direct create methods use.
     */
    private NodeTreeWrapper registry = new NodeTreeWrapper();
    /**
     * Only passed to createVideoAd, for landscape video requests.
     */
    private PrivacyConfig adFactory = createDefaultFactory();

    protected AdLoader() {
    }

    public static PrivacyConfig createDefaultFactory() {
        return new PrivacyStrategy(new PrivacyDefaults());
    }

    /**
     * autoPlay is on only when the configured type for this position equals
     * PageCache.FALLBACK_TYPE. deepLink is read directly from config.
     */
    private com.ixtavio.mobad.ad.interstitial.InterstitialAdParams buildParams(String type) {
        return new com.ixtavio.mobad.ad.interstitial.InterstitialAdParams.Builder()
                .autoPlay(MobAdManager2.getSdkConfig().getType(type) == PageCache.FALLBACK_TYPE)
                .deepLink(MobAdManager2.getSdkConfig().isDeepLink(type))
                .build();
    }

    /**
     * Chooses the factory method on adProvider from the runtime class of the request and passes
     * strategy.posId as the provider-side position id. Any other request class is logged and
     * yields null, which the public load methods then cast and return as null.
     */
    private AdInstance createAd(AdRequest request, PageCache.AdItem strategy, AdProvider2 adProvider) {
        if (request instanceof FeedRequest) {
            FeedRequest feedRequest = (FeedRequest) request;
            Point point = MobAdManager2.getSdkConfig().getSize(feedRequest.positionId);
            SizeBuilder sizeBuilder = new SizeBuilder();
            // Without a configured size the SizeBuilder is built with its own defaults.
            if (point != null) {
                sizeBuilder.width(point.x);
                sizeBuilder.height(point.y);
            }
            return adProvider.createRewardAd(feedRequest.activity, feedRequest.positionId, strategy.posId, feedRequest.preload, sizeBuilder.build(), feedRequest.listener);
        } else if (request instanceof SplashRequest) {
            SplashRequest splashRequest = (SplashRequest) request;
            return adProvider.createInterstitialVideoAd(splashRequest.activity, splashRequest.positionId, strategy.posId, MobAdManager2.getSdkConfig().getType(splashRequest.positionId) == PageCache.FALLBACK_TYPE, splashRequest.listener);
        } else if (request instanceof NativeRequest) {
            NativeRequest requestNative = (NativeRequest) request;
            Activity activity = requestNative.activity;
            String str = requestNative.positionId;
            // buildParams reads config for the same positionId, so autoPlay and deepLink follow
            // that position's settings.
            return adProvider.createInterstitialAd(activity, str, strategy.posId, buildParams(str), requestNative.listener);
        } else if (request instanceof LandscapeVideoRequest) {
            LandscapeVideoRequest requestVideo = (LandscapeVideoRequest) request;
            return adProvider.createVideoAd(requestVideo.context, requestVideo.positionId, strategy.posId, strategy.height, strategy.width, requestVideo.listener, adFactory);
        } else if (request instanceof BoxRequest) {
            BoxRequest requestDraw = (BoxRequest) request;
            return adProvider.createSplashAd(requestDraw.context, requestDraw.sizeConfig, requestDraw.positionId, strategy.posId, requestDraw.listener);
        } else if (request instanceof DrawRequest) {
            DrawRequest requestEmbedded = (DrawRequest) request;
            return adProvider.createEmbeddedAd(requestEmbedded.context, requestEmbedded.positionId, strategy.posId, MobAdManager2.getSdkConfig().getType(requestEmbedded.positionId) == PageCache.FALLBACK_TYPE, requestEmbedded.listener);
        } else if (request instanceof VideoRequest) {
            VideoRequest requestFullScreen = (VideoRequest) request;
            AdHolder holder = new AdHolder<>();
            AdView adView = adProvider.createOverlayAd(requestFullScreen.context, requestFullScreen.positionId, strategy.posId, requestFullScreen.adSize, requestFullScreen.listener);
            holder.setAd(adView);
            return adView;
        } else {
            Logger2.debug(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", "")).append(request).toString());
            return null;
        }
    }

    /**
     * 加载positionId对应的广告，可以是全屏、开屏等。
     *
     * @param request 加载参数
     * @return 广告对象
     */
    protected AdInstance loadAd(AdRequest request) {
        PageCache.AdResult adResult = null;
        // If loading is blocked, adResult stays null and the request falls through to
        // loadDefaultAd below.
        if (canLoadAds()) {
            adResult = MobAdManager2.getSdkConfig().getPosition(request.positionId, true);
        }
        if (adResult != null && adResult.items != null && adResult.items.size() > 0) {
            AdInstance ad;
            if (request instanceof FeedRequest) {
                FeedRequest feedRequest = (FeedRequest) request;
                // Rebuilds the reward request with the preload flag false (loadRewardAd passes
                // true). Activity, position, timeout and listener are kept, and createAd reads the
                // new flag.
                request = new FeedRequest(feedRequest.activity, request.positionId, request.timeout, false, feedRequest.listener);
            }
            // Mode 1 takes the merge path with FirstLoadStrategy. Every other mode takes the
            // indexed path and passes the mode value on to IndexedLoadStrategy.
            if (adResult.mode != 1) {
                List<PageCache.AdItem> strategies = adResult.items;
                // May append a default item to adResult.items in place, so the list held in config
                // grows.
                PageCache.AdItem firstStrategy = ensureDefaultStrategy(strategies, request.positionId, adResult.expireTime);
                // serverTime becomes the NetRequest timeout argument and mode becomes the
                // IndexedLoadStrategy delay argument.
                ad = loadWithStrategy(request, strategies, firstStrategy, adResult.serverTime, adResult.mode);
            } else {
                // expireTime is used as the timeout of any default item that mergeStrategy
                // appends, and serverTime as the NetRequest timeout.
                ad = loadWithFallback(request, adResult.items, adResult.primary, adResult.expireTime, adResult.serverTime);
            }
            return ad;
        } else {
            return loadDefaultAd(request);
        }
    }

    /**
     * strategies is never empty here: loadAd checked size above zero and ensureDefaultStrategy
     * only appends. So get(0) is safe, and only its width and height reach createAd through the
     * clone.
     */
    private AdInstance loadWithStrategy(AdRequest request, List<PageCache.AdItem> strategies, PageCache.AdItem strategy, long adNetTimeout, int delay) {
        Logger2.verbose(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", ""))
                .append(request.positionId)
                .append(StringLookup.lookup("", ""))
                .append(strategies)
                .append(StringLookup.lookup("", ""))
                .append(strategy)
                .append(StringLookup.lookup("", ""))
                .append(delay)
                .toString());
        // NetRequest is handed to createAd as the AdProvider2, so its strategy object, not a
        // single network, serves the created ad.
        NetRequest netRequest = new NetRequest(new IndexedLoadStrategy(delay, request.timeout), strategies, strategy, adNetTimeout, registry);
        AdInstance ad = createAd(request, cloneStrategy(request.positionId, strategies.get(0)), netRequest);
        return ad;
    }

    private AdInstance loadWithFallback(AdRequest request, List<PageCache.AdItem> strategies, PageCache.AdItem strategy, long adLoadTimeout, long adNetTimeout) {
        // Can return null (a default already exists or was just appended). That null becomes the
        // NetRequest's first strategy.
        PageCache.AdItem firstStrategy = mergeStrategy(request.positionId, strategies, strategy, adLoadTimeout);
        Logger2.verbose(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", ""))
                .append(request.positionId)
                .append(StringLookup.lookup("", ""))
                .append(strategies)
                .append(StringLookup.lookup("", ""))
                .append(firstStrategy)
                .toString());
        NetRequest netRequest = new NetRequest(new FirstLoadStrategy(request.timeout), strategies, firstStrategy, adNetTimeout, registry);
        AdInstance ad = createAd(request, cloneStrategyFor(request.positionId, strategies.get(0)), netRequest);
        return ad;
    }

    /**
     * Builds a TYPE_UNKNOWN item with weight 100 and timeout 30000, copying only the size from the
     * given item.
     */
    private PageCache.AdItem cloneStrategy(String positionId, PageCache.AdItem strategy) {
        return new PageCache.AdItem(PageCache.AdItem.TYPE_UNKNOWN, positionId, 100, 30000L,
                strategy.width, strategy.height);
    }

    /**
     * Sums item counts, notes whether a TYPE_UNKNOWN item exists, and checks whether the given
     * strategy's type appears with a positive count. Width and height come from the last item, or
     * are 0 for an empty list. Example: counts 30 and 50 with no default give weight 80, so a
     * default of 20 is appended and the result is null unless strategy was unmatched.
     */
    private PageCache.AdItem mergeStrategy(String positionId, List<PageCache.AdItem> strategies, PageCache.AdItem strategy, long timeout) {
        int weight = 0;
        boolean hasDefault = false;
        boolean matched = false;
        int cpView = 0;
        int cpClient = 0;
        for (PageCache.AdItem s : strategies) {
            cpView = s.width;
            cpClient = s.height;
            int w2 = s.count;
            weight += w2;
            hasDefault = hasDefault || (PageCache.AdItem.TYPE_UNKNOWN == s.type);
            boolean w = (strategy != null) && (strategy.type == s.type) && (w2 > 0);
            matched = matched || w;
        }
        // Tops the total up to 100 with a default item. At 100 or more nothing is added.
        if (!hasDefault && weight < 100) {
            strategies.add(new PageCache.AdItem(PageCache.AdItem.TYPE_UNKNOWN, positionId, 100 - weight, timeout, cpView, cpClient));
            hasDefault = true;
        }
        // An unmatched non-null strategy wins. Otherwise null comes back if a default exists, and
        // a new weight-100 default only when there is no default and the counts reach at least
        // 100.
        if (!matched && (strategy != null)) {
            return strategy;
        } else if (hasDefault) {
            return null;
        } else {
            return new PageCache.AdItem(PageCache.AdItem.TYPE_UNKNOWN, positionId, 100, timeout, cpView, cpClient);
        }
    }

    /**
     * Returns the last TYPE_UNKNOWN item in the list. If there is none, it appends one weighted
     * with whatever is left of 100. Example: counts 60 and 70 sum to 130, so the new default gets
     * max(0, -30) = 0. A null list is replaced by a local one, so only the returned item reaches
     * the caller.
     */
    private PageCache.AdItem ensureDefaultStrategy(List<PageCache.AdItem> strategyList, String positionId, long defaultTimeout) {
        if (strategyList == null) {
            strategyList = new ArrayList<>();
        }
        PageCache.AdItem defaultStrategy = null;
        int cpView = 0;
        int cpClient = 0;
        int weight = 0;
        for (PageCache.AdItem s : strategyList) {
            if (PageCache.AdItem.TYPE_UNKNOWN == s.type) {
                defaultStrategy = s;
            }
            cpView = s.width;
            cpClient = s.height;

            weight += s.count;
        }

        if (defaultStrategy == null) {
            weight = Math.max(0, 100 - weight);
            defaultStrategy = new PageCache.AdItem(PageCache.AdItem.TYPE_UNKNOWN, positionId, weight, defaultTimeout, cpView, cpClient);
            strategyList.add(defaultStrategy);
        }
        return defaultStrategy;
    }

    /**
     * Used when config is not ready, loading is blocked, or the position has no items. The
     * NetRequest gets an empty list, a timeout of 0, and the same weight-100 default that createAd
     * receives.
     */
    private AdInstance loadDefaultAd(AdRequest request) {
        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + request.positionId);
        List<PageCache.AdItem> strategies = new ArrayList<>();
        PageCache.AdItem defaultStrategy = newDefaultStrategy(request.positionId);
        NetRequest netRequest = new NetRequest(new FirstLoadStrategy(request.timeout), strategies,
                defaultStrategy, 0, registry);
        AdInstance ad = createAd(request, defaultStrategy, netRequest);
        return ad;
    }

    /**
     * Has a size of 0 by 0 because no config item exists to copy a size from.
     */
    private PageCache.AdItem newDefaultStrategy(String positionId) {
        return new PageCache.AdItem(PageCache.AdItem.TYPE_UNKNOWN, positionId, 100, 30000L, 0, 0);
    }

    private PageCache.AdItem cloneStrategyFor(String positionId, PageCache.AdItem strategy) {
        return new PageCache.AdItem(PageCache.AdItem.TYPE_UNKNOWN, positionId, 100, 30000L,
                strategy.width, strategy.height);
    }

    private boolean canLoadAds() {
        // Blocks only when initialization failed and EnvUtil reports enabled. With EnvUtil
        // disabled, a failed init still loads once config is ready.
        if (!initResult.success && EnvUtil.isEnabled()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + initResult.message);
            return false;
        }
        return MobAdManager2.getSdkConfig().isConfigReady();
    }

    /**
     * 加载激励视频广告资源
     */
    public com.ixtavio.mobad.ad.reward.RewardAd loadRewardAd(Activity activity, String positionId, com.ixtavio.mobad.ad.reward.AdBaseInfo listener) {
        // Each public load method reads its own timeout getter from the config.
        int timeout = MobAdManager2.getSdkConfig().getConnectTimeout();
        return (com.ixtavio.mobad.ad.reward.RewardAd) loadAd(new FeedRequest(activity, positionId, timeout, true, listener));
    }

    /**
     * 加载原生广告
     */
    public com.ixtavio.mobad.ad.interstitial.InterstitialAd loadNativeAd(Activity activity, String positionId, com.ixtavio.mobad.ad.interstitial.InterstitialAdListener listener) {
        int timeout = MobAdManager2.getSdkConfig().getWriteTimeout();
        return (com.ixtavio.mobad.ad.interstitial.InterstitialAd) loadAd(new NativeRequest(activity, positionId, timeout, listener));
    }

    public com.ixtavio.mobad.ad.interstitial.ExpressAd loadSplashAd(Activity activity, String positionId, com.ixtavio.mobad.ad.interstitial.InterstitialCallback listener) {
        int timeout = MobAdManager2.getSdkConfig().getPollTimeout();
        return (com.ixtavio.mobad.ad.interstitial.ExpressAd) loadAd(new SplashRequest(activity, positionId, timeout, listener));
    }

    /**
     * Only an AdSdkImpl or DelegatingAdManager under TYPE_UNKNOWN can create this ad. A
     * FallbackProvider or any other provider yields null. positionId is passed as both ids.
     */
    public com.ixtavio.mobad.ad.event.BaseAd createTypedFullScreenAd(Context c, String positionId, int type, ExtendedLogger listener) {
        if (registry == null) {
            return null;
        }
        AdProvider2 adNetwork = registry.getAd(PageCache.AdItem.TYPE_UNKNOWN);
        if (adNetwork == null) {
            return null;
        }
        if (adNetwork instanceof FallbackProvider) {
            return null;
        }
        if (adNetwork instanceof AdSdkImpl) {
            return ((AdSdkImpl) adNetwork).createNativeAd(c, positionId, positionId, type, listener);
        }
        if (adNetwork instanceof DelegatingAdManager) {
            return ((DelegatingAdManager) adNetwork).createNativeAd(c, positionId, positionId, type, listener);
        }
        return null;
    }

    /**
     * @param c:         上下文
     * @param positionId：广告位id
     * @param listener： 广告状态回调
     */
    public com.ixtavio.mobad.ad.event.BaseAd createFullScreenAd(Context c, String positionId, com.ixtavio.mobad.ad.event.EventLogger listener) {
        if (registry == null) {
            return null;
        }
        AdProvider2 adNetwork = registry.getAd(PageCache.AdItem.TYPE_UNKNOWN);
        if (adNetwork == null) {
            return null;
        }
        // Unlike createTypedFullScreenAd, any registered provider type is used, including a
        // FallbackProvider.
        return adNetwork.createBannerAd(c, positionId, positionId, listener);
    }

    /**
     * 横版视频广告
     */
    public com.ixtavio.mobad.ad.event.VideoAd loadVideoAd(Context context, String positionId, com.ixtavio.mobad.ad.event.VideoAdParams listener) {
        int timeout = MobAdManager2.getSdkConfig().getRecvTimeout();
        return (com.ixtavio.mobad.ad.event.VideoAd) loadAd(new LandscapeVideoRequest(context, positionId, timeout, listener));
    }

    /**
     * 加载draw广告
     */
    public DrawAd loadDrawAd(Context context, String positionId, SizeConfig sizeConfig, ItemLogger listener) {
        int timeout = MobAdManager2.getSdkConfig().getCloseTimeout();
        return (DrawAd) loadAd(new BoxRequest(context, positionId, timeout, sizeConfig, listener));
    }

    /**
     * 竖版视频广告
     */
    public com.ixtavio.mobad.ad.listener.EmbeddedAd loadEmbeddedAd(Context context, String positionId, com.ixtavio.mobad.ad.listener.AdEventListener listener) {
        int timeout = MobAdManager2.getSdkConfig().getSendTimeout();
        return (com.ixtavio.mobad.ad.listener.EmbeddedAd) loadAd(new DrawRequest(context, positionId, timeout, listener));
    }

    public com.ixtavio.mobad.ad.config.AdItem loadExpressAd(Context context, String positionId, final com.ixtavio.mobad.ad.config.AdCallback size, com.ixtavio.mobad.ad.config.AdConfig2 listener) {
        // Loads the registry before the view is built, because the view receives the same
        // registry.
        initAdManager(context);
        return new AdContainerView(context, positionId, listener, size, registry);
    }

    /**
     * 加载插屏广告
     */
    public AdView loadExpressAdWithActivity(final Activity activity, final String positionId, final com.ixtavio.mobad.ad.config.AdCallback size, final com.ixtavio.mobad.ad.config.AdConfig2 listener) {
        initAdManager(activity);
        return new BannerAdView(activity, positionId, listener, size, registry);
    }

    /**
     * Returns null, after logging, when no TYPE_UNKNOWN provider is registered. Otherwise it asks
     * that provider for the material.
     */
    public String getPlatformConfig(String key, int adnId) {
        if (registry == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return null;
        }
        AdProvider2 adNetwork = registry.getAd(PageCache.AdItem.TYPE_UNKNOWN);
        if (adNetwork == null) {
            Logger2.verbose("", StringLookup.lookup("", ""));
            return null;
        }
        return adNetwork.getMaterial(key, adnId);
    }

    protected void initAdManager(Context context) {
        // Uses the application context so the registry does not keep an Activity alive.
        registry.load(context.getApplicationContext(), MobAdManager2.getSdkConfig(), debug);
    }

    protected void onInitResult(Context context, Integer type, AdProvider2 adNetwork) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                + type + StringLookup.lookup("", "") + adNetwork.getClass().getName());
        // Failures are kept in initResult, which canLoadAds consults. Note that
        // adNetwork.getClass() above is called before registration, so a null adNetwork throws
        // there.
        AdProvider2.InitResult result = registry.registerAd(context, type, adNetwork);
        if (!result.success) {
            initResult = result;
        }
    }

    protected void init(final Context context, final boolean debug) {
        this.debug = debug;
        // Registers a listener so the registry reloads when config becomes ready, and also loads
        // right away below. The listener captures the context passed here, not the application
        // context.
        MobAdManager2.getSdkConfig().setReadyListener(new PageCache.ReadyListener() {
            @Override
            public void onReady() {
                registry.load(context, MobAdManager2.getSdkConfig(), debug);
            }
        });
        registry.load(context, MobAdManager2.getSdkConfig(), debug);
    }

    public AdProvider2.InitResult getInitResult() {
        return initResult;
    }

    public AdView loadInteractionAd(Activity activity, String positionId, com.ixtavio.mobad.ad.config.AdCallback size, com.ixtavio.mobad.ad.config.AdConfig2 listener) {
        initAdManager(activity);
        return new BannerAdView(activity, positionId, listener, size, registry);
    }

    public boolean isReady() {
        // Delegates to registry.hasAd.
        return registry.hasAd();
    }

    protected void release() {
        if(registry!=null)
            registry.release();
    }
}
