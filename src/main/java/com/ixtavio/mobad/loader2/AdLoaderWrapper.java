/*
 * Adapts a list-based ad store to the BaseDrawAd contract for one placement. The constructor
 * builds a MemoryListStore. That store's factory asks the NodeTreeWrapper for a provider for each
 * AdItem type and attaches an AdListenerWrapper to each ad it creates. doLoad records requestId
 * and tags, then starts the store. When the store reports loaded, each AdInfo2 is wrapped in a
 * TrackedAd carrying placement, request, index, computed price and tags, and handed to
 * notifyAdsLoaded. Per-ad callbacks reach this object's notify methods only while their index
 * matches the store's current index, and each TrackedAd sends at most one win or loss report.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.SizeConfig;
import com.ixtavio.mobad.base.BaseDrawAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.loader.NodeTreeWrapper;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.ad.loader.MemoryListStore;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.ad.loader.ListProvider;
import com.ixtavio.mobad.ad.loader.RequestCallback;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdLoaderWrapper extends BaseDrawAd {

    /**
     * Assigned in the constructor and used by every load, callback and destroy; the store's
     * callbacks read it through the outer instance rather than holding their own reference.
     */
    private ListProvider<DrawAd, AdInfo2> loader;
    private String placeId;
    /**
     * Written by doLoad before the store starts and read by wrapAds when results arrive, so each
     * TrackedAd carries the request that produced it.
     */
    private String requestId;
    /**
     * Stored with the request for the same reason; may be null, which TrackedAd.setBidPrice treats
     * differently from a non-null list.
     */
    private List<String> tags;

    /**
     * 广告加载列表提供器
     */
    private ListProvider<DrawAd, AdInfo2> createLoader(String placeId, MixStrategy strategy, List<AdItem> holders, AdItem fbHolder, long time,
                                                        AdFactory<DrawAd> callback, AdAvailabilityChecker adAvailabilityChecker) {

        // The anonymous callback reads the outer loader field, not the returned store, so it sees
        // the store once the constructor has assigned that field.
        return new MemoryListStore<>(placeId, strategy, holders, fbHolder, time, callback, adAvailabilityChecker, new AdInstance.AdCallback() {
            @Override
            public void onLoaded() {
                // The list and the current index are taken from the store at completion time; that
                // one index is stamped onto every wrapped ad.
                List<AdInfo2> adInfos = loader.getList();

                notifyAdsLoaded(wrapAds(adInfos, loader.getCurrentIndex()));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","") + errorCode
                                + StringLookup.lookup("","") + errorMsg
                );
                // Store error codes pass through ErrorCodeMapper before reaching listeners, while
                // the message is forwarded unchanged.
                notifyLoadFailed(ErrorCodeMapper.map(errorCode), errorMsg);
            }

            // Nothing is done here; listeners learn of success or failure only through onLoaded
            // and onError.
            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * 广告加载包装类构造器
     *
     * @param sizeConfig 广告位的尺寸配置
     * @param placeId 广告位ID
     * @param holders 广告列表
     */
    public AdLoaderWrapper(Context context, SizeConfig sizeConfig, String placeId,
                           MixStrategy strategy,
                           ItemLogger itemLogger,List<AdItem> holders,
                           AdItem fbHolder, long time, NodeTreeWrapper drawList) {

        super(itemLogger);

        this.placeId = placeId;

        this.loader = createLoader(placeId, strategy, holders, fbHolder, time,
                new AdFactory<DrawAd>() {
                    @Override
                    public DrawAd create(AdItem adItem, AdLoader adLoader) {
                        // The provider is chosen by the item's type; a type with no provider
                        // yields null, so the store gets no ad for that item.
                        AdProvider2 provider2 = drawList.getAd(adItem.type);
                        if (provider2 == null) return null;
                        // A fresh SizeConfig copies only width and height from the placement
                        // config; the ad's listener is keyed by the item's type, which
                        // AdListenerWrapper later compares with the store's current index.
                        return provider2.createSplashAd(context, new SizeConfig.Builder()
                                .setWidth(sizeConfig.width)
                                .setHeight(sizeConfig.height)
                                .build(), placeId, adItem.posId, new AdListenerWrapper(adItem.type, adLoader, itemLogger));
                    }
                }
                , new AdAvailabilityChecker(context));
    }

    private int getLoadType() {
        // The default load type is taken from the SDK config's close-timeout value.
        return MobAdManager2.getSdkConfig().getCloseTimeout();
    }

    @Override
    public boolean isReady() {
        // Reports not ready in every case, whatever has been loaded.
        return false;
    }

    @Override
    public void loadAd() {
        loadAd(getLoadType());
    }

    @Override
    protected boolean doLoadWithData(String errMsg) {
        // Returns false without starting any load on this path.
        return false;
    }

    @Override
    public void loadAd(int adType, List<String> ads) {

        // Only code 0 carries a value; on any nonzero code the manager starts a timer for this
        // placement, and the null value is still passed on together with the raw list.
        AdResponseParser.ParseResult result = AdResponseParser.parse(ads);
        if(result.code != 0){
            MobAdManager2.getLoader().startTimerFor(placeId);
        }

        loadAd(result.value, adType, ads);
    }

    @Override
    public void loadAd(List<String> ads) {
        // Uses the same default load type as loadAd().
        loadAd(getLoadType(), ads);
    }


    /**
     * 广告监听器的包装类
     */
    public class AdListenerWrapper extends RequestCallback<AdInfo2> implements
            ItemLogger,
            AdExtraListener
    {
        /**
         * Holds the ad type given at construction; this listener's events count as current only
         * while it equals the store's current index.
         */
        private int loaderIndex;
        private final ItemLogger listener;

        public AdListenerWrapper(int adType, AdLoader loader, ItemLogger listener) {
            super(adType, loader);
            this.loaderIndex = adType;
            this.listener = listener;
        }

        @Override
        public void logPair(PageInfo2 info, AdInfo2 adInfo) {

            // Drops events from a source that is no longer the store's current one, so those ads
            // never reach this wrapper's listeners.
            if (loaderIndex != AdLoaderWrapper.this.loader.getCurrentIndex()) return;

            AdLoaderWrapper.this.notifyItemEvent(info, adInfo);
        }

        @Override
        public void onExtraInfo(Map<String, String> map) {
            // Extra info skips the index check and goes straight to the original ItemLogger when
            // that logger also implements AdExtraListener; otherwise it is dropped.
            if (listener instanceof AdExtraListener) {
                ((AdExtraListener)listener).onExtraInfo(map);
            }
        }

        @Override
        public void onShow(AdInfo2 info) {
            if (loaderIndex != AdLoaderWrapper.this.loader.getCurrentIndex()) return;
            // Shows and clicks also update manager-level records for the placement before this
            // wrapper's listeners are notified.
            MobAdManager2.getLoader().onAdShow(placeId);
            AdLoaderWrapper.this.notifyAdShown(info);
        }

        @Override
        public void onClick(AdInfo2 info) {
            if (loaderIndex != AdLoaderWrapper.this.loader.getCurrentIndex()) return;
            MobAdManager2.getLoader().recordClick(placeId);
            AdLoaderWrapper.this.notifyAdClicked(info);
        }

        @Override
        public void onClose(AdInfo2 info) {
            if (loaderIndex != AdLoaderWrapper.this.loader.getCurrentIndex()) return;
            AdLoaderWrapper.this.notifyAdClosed(info);
        }

        @Override
        public void onError(AdInfo2 info) {
            if (loaderIndex != AdLoaderWrapper.this.loader.getCurrentIndex()) return;
            AdLoaderWrapper.this.notifyAdError(info);
        }


    }

    @Override
    protected boolean doLoad(String requestId, int rt) {
        // The shorter overloads fill in null tags and an empty aida, then all go through the
        // four-argument form.
        return doLoad(requestId, rt, null);
    }

    @Override
    protected boolean doLoad(String requestId, int rt, List<String> tags) {
        return doLoad(requestId, rt, tags, "");
    }

    @Override
    protected boolean doLoad(String requestId, int rt, List<String> tags, String aida) {

        // A null or empty requestId fails the load with code 10701 yet still returns true, just
        // like a started load.
        if(TextUtils.isEmpty(requestId)){
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","") + requestId);
            notifyLoadFailed(10701, StringLookup.lookup("",""));
            return true;
        }

        // Set before the store starts, so that wrapAds, called from onLoaded, sees this request's
        // id and tags.
        this.requestId = requestId;
        this.tags = tags;
        loader.loadAd(requestId, rt, tags, aida);

        return true;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the store is destroyed.
        super.destroy();
        loader.destroy();
    }

    /**
     * 把广告列表二次包装
     */
    private List<AdInfo2> wrapAds(List<AdInfo2> adInfos, int loaderIndex){
        // Null or empty input is returned as is, so listeners can receive null.
        if(adInfos == null || adInfos.size() <= 0)
            return adInfos;

        List<AdInfo2> wrapedAds = new ArrayList<AdInfo2>();
        for (AdInfo2 adInfo2 : adInfos){

            // Null entries are skipped, so the result may be shorter than the input.
            if(adInfo2 == null){
                continue;
            }

            // Each price is adjusted against the store's current AdItem, the same item for every
            // ad in the list; see AdPriceCalculator.computeViewPrice for the 0 and -105 cases.
            int viewPrice = AdPriceCalculator.computeViewPrice(adInfo2, loader.getCurrentItem());
            wrapedAds.add(new TrackedAd(adInfo2, placeId, requestId, loaderIndex, viewPrice, tags));
        }

        return wrapedAds;
    }


    /**
     * 广告的包装类，结果只上报一次
     */
    private static class TrackedAd extends AdInteraction.Base implements AdInfo2 {
        private String placeId;
        private String requestId;
        private int adType;
        private int ecpm;
        private AdInfo2 delegate;
        /**
         * Set by the first onBidWin or onBidLoss that passes the bidding check; after that, both
         * reports and setBidPrice do nothing.
         */
        private boolean exposured = false;
        private List<String> tags;

        public TrackedAd(AdInfo2 adInfo, String placeId, String requestId, int adType, int ecpm, List<String> tags) {
            delegate = adInfo;
            this.placeId = placeId;
            this.requestId = requestId;
            this.adType = adType;
            this.ecpm = ecpm;
            this.tags = tags;
        }

        @Override
        public int getPrice() {

            // With bidding disabled for the placement, the price reads as 0 and hides the computed
            // ecpm.
            if(!MobAdManager2.getSdkConfig().isBidEnabled(placeId)){
                return 0;
            }

            return ecpm;
        }

        @Override
        public String getPosId() {
            return delegate.getPosId();
        }

        @Override
        public int getType() {
            // Always reports type 0, not the delegate's type.
            return 0;
        }

        @Override
        public void setTag(Object reportData) {
            delegate.setTag(reportData);
        }

        @Override
        public void onAttached() {
            delegate.onAttached();
        }

        @Override
        public void onBidWin(int ap) {

            // Reports only when bidding is enabled for the placement and nothing has been reported
            // yet; the win report carries the computed ecpm and the passed ap.
            if (!MobAdManager2.getSdkConfig().isBidEnabled(placeId) || exposured)
                return;

            exposured = true;

            MobAdManager2.getReporter().reportWin(placeId, requestId, adType, ecpm, ap);
        }

        @Override
        public void onBidLoss(int code, String msg, int extra) {

            if (!MobAdManager2.getSdkConfig().isBidEnabled(placeId) || exposured)
                return;

            exposured = true;

            // A loss report carries code, message and extra alongside the ad type and ecpm.
            MobAdManager2.getReporter().reportLoss(placeId, requestId, code, msg, adType, ecpm, extra);
        }

        @Override
        public void destroy() {
            delegate.destroy();

        }

        @Override
        public View getView() {
            return delegate.getView();
        }

        @Override
        public Object getTag() {
            return delegate.getTag();
        }

        @Override
        public void setBidPrice(int result) {


            // Skipped only when bidding is off and no tags were given; a non-null tags list, even
            // an empty one, lets the price through.
            if(!MobAdManager2.getSdkConfig().isBidEnabled(placeId) && tags == null){
                return;
            }

            if (exposured) {
                return;
            }

            ((AdInteraction) delegate).setBidPrice(result);
        }
    }

}
