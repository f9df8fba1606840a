/*
 * Defines the base flow for one ad network node inside an ad task: it gets a price, loads raw ads
 * of type T, turns them into AdData2 products or cache entries, and reports load, demand, price,
 * show, click and close events. fetchPrice stores a price callback, arms a price timeout and ends
 * in sendPriceCallBack. loadAd arms a load timeout, then either reuses adapters, ads or cached ads
 * it already holds, or calls the subclass's fetchAd; its callback routes into onAdLoaded or
 * onAdError, and both end in sendLoadAdResultCallBack. loadDemandAd runs a separate fetch whose
 * ads are wrapped as CachedAd and added to the task's cache. The price, load and demand callbacks
 * are cleared after one delivery, and mAds, mAdAdapterList, mAdAdapter and mPriceInfo carry state
 * between these paths.
 */
package com.elravo.sdk.business.adn;

import ZN6hfv.UxhSlYxRhr_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.ISdkExTouchAreaService;
import com.elravo.api.ISdkViewTouchService;
import com.elravo.api.ISdkWebOverlayService;
import com.elravo.api.SdkDebugEnvoy;
import com.elravo.api.SdkTestPlug;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.bidding.BiddingPriceCallback;
import com.elravo.sdk.business.bidding.EmptyBidResult;
import com.elravo.sdk.business.bidding.PriceCallback;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.cache.AdParamBuilder;
import com.elravo.sdk.business.cache.CacheDurationUtils;
import com.elravo.sdk.business.cache.CacheHandler;
import com.elravo.sdk.business.cache.CacheLoader;
import com.elravo.sdk.business.cache.CachedAd;
import com.elravo.sdk.business.check.AdStatusChecker;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.detective.AdDetectionInfo;
import com.elravo.sdk.business.detective.ClickSensorMonitor;
import com.elravo.sdk.business.detective.PackageDetective;
import com.elravo.sdk.business.download.ISdkTaService;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdLoadListener;
import com.elravo.sdk.business.fetchad.DemandAdListener;
import com.elravo.sdk.business.monitor.LoadMonitor;
import com.elravo.sdk.business.repeat.RepeatManager;
import com.elravo.sdk.business.tsl.AdHistoryCache;
import com.elravo.sdk.business.tsl.AdScoreItem;
import com.elravo.sdk.constant.AdClickInfo;
import com.elravo.sdk.dao.DaoManager;
import com.elravo.sdk.db.AdCacheRecord;
import com.elravo.sdk.service.AdRecord;
import com.elravo.sdk.service.ExtendTouchArea;
import com.elravo.sdk.service.ScrollTouchService;
import com.elravo.sdk.service.SuggestAdDuration;
import com.elravo.sdk.service.WebOverlayService;
import com.elravo.sdk.stats.AdLoadStats;
import com.elravo.sdk.stats.StatsParams;
import com.elravo.sdk.stats.session.SessionReportJsonHelper;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 定义基础的网络层处理流程，并默认实现了数据的转化，竞价以及事件派发。
 * 对外输出接口为
 * loadAd、fetchPrice 、 loadDemandAd
 * 其中在loadAd中，具备通用的merge from cache能力
 */
public abstract class AdnAdBase<T> implements AdNetworkNode {

    /**
     * Log tag passed to logEvent and RunLog calls across the class.
     */
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * The owning task. It supplies the session id, slot key, request flags and activity reference,
     * and it receives every dispatched event and error.
     */
    @NonNull
    protected AdTask mAdTask;

    /**
     * Per-network settings. The source type, floor price, bidding flags, placement id and timeout
     * read from here steer the price, load and cache paths.
     */
    @NonNull
    protected AdnConfig mAdnInfo;

    /**
     * Server config taken from the task's AdContext at construction. It feeds cache duration,
     * business params and the price timeout.
     */
    @NonNull
    protected ServerConfig mConfig;

    /**
     * 任务id
     */
    @NonNull
    protected String mTaskId;

    /**
     * 网络层最终输出的广告列表。
     */
    @NonNull
    protected List<T> mAds = new ArrayList<>();

    /**
     * 序列化后广告列表
     */
    protected Queue<BaseAdAdapter> mAdAdapterList = new ConcurrentLinkedQueue<>();

    /**
     * 按 adapter 缓存的下载信息获取器，在调用 destroy 方法时移除对应的缓存。
     */
    protected final Map<BaseAdAdapter, ISdkTaService> mDownloadFetcherMap = new HashMap<>();

    /**
     * 为了读取方便，序列化后的第一个广告会单独赋值。
     */
    @Nullable
    protected BaseAdAdapter mAdAdapter;

    /**
     * 可用于回收广告的服务。
     */
    @Nullable
    protected CacheHandler mRecyleService;

    /**
     * Starts true. The fetch callback in loadAd clears it on its first onAdLoaded or onError, so a
     * later onError from the same fetch returns early and cannot raise a second error or result
     * callback.
     */
    protected boolean mHandleError = true;

    /**
     * 最终得到的流量价格。经多层处理后将最终传递至该字段
     */
    protected BidInfo mPriceInfo;

    /**
     * Set by onPriceTimeOut, which runs from the posted runnable. It is read by onPriceReceive,
     * which a bidding callback may call from another thread. Once it is true, every later price is
     * dropped.
     */
    private volatile boolean mPriceTimeout;

    /**
     * 广告加载回调。
     */
    @Nullable
    protected AdLoadListener mAdCallBack;

    /**
     * Stored by loadDemandAd. sendDemandAdResultCallBack calls it once and then sets it to null,
     * so a second result finds nothing to call.
     */
    @Nullable
    protected DemandAdListener mDemandAdCallback;

    /**
     * Stored by fetchPrice or setPriceCallBack. sendPriceCallBack calls it once on queue 2 and
     * then clears it.
     */
    @Nullable
    protected PriceCallback mPriceCallBack;

    /**
     * Fallback fetcher. The download info methods use it only when mDownloadFetcherMap has no
     * entry for the given adapter.
     */
    @Nullable
    protected ISdkTaService mDownloadApkInfoFetcher;

    /**
     * Cache resolved once per task through CacheLoader. In rerank mode loadAd takes its cached ads
     * from here.
     */
    @NonNull
    protected final AdCache2 mCacheService;

    /**
     * 具体Adn内容统计
     */
    @NonNull
    protected AdLoadStats mAdnWatcher;

    /**
     * Application-level objects resolved at construction. mContext is the context passed to the
     * click vibration.
     */
    @NonNull
    protected Application mApplication;
    @NonNull
    protected Context mContext;

    /**
     * Kept as one instance so removePriceTimeOutRunnable cancels exactly the runnable that
     * postPriceTimeOutRunnable queued.
     */
    private final Runnable mPriceTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            onPriceTimeOut();
        }
    };

    /**
     * Kept as one instance for the same reason. postAdTimeOutRunnable and removeAdTimeOutRunnable
     * must refer to the same object.
     */
    private final Runnable mAdTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            onLoadAdTimeOut();
        }
    };

    /**
     * Random ids made at construction. mFetchPriceId tags price request reports and mFetchAdId
     * tags load reports, so each node instance has its own pair.
     */
    @NonNull
    protected String mFetchPriceId = "";

    @NonNull
    protected String mFetchAdId = "";

    /**
     * checkoutAdnSdkBuildIn runs before any field below is assigned and before subclass field
     * initializers run. An override therefore sees mAdTask, mAdnInfo and the subclass's own fields
     * still unset.
     */
    protected AdnAdBase(@NonNull AdnConfig conf, @NonNull AdTask task) {
        checkoutAdnSdkBuildIn();

        mAdTask = task;
        mAdnInfo = conf;
        mTaskId = task.getTaskId();
        mConfig = task.getAdContext().getServerConfig();
        mContext = AdContext.getApplicationContext();
        mApplication = AdContext.getApplication();
        // Load statistics keyed by slot key. They record send, ready, end and error times, and
        // getStatus returns their load state.
        mAdnWatcher = new AdLoadStats(conf.getSlotKey());
        mFetchAdId = UUID.randomUUID().toString();
        mFetchPriceId = UUID.randomUUID().toString();

        // The cache must be resolved after mAdTask is assigned, because CacheLoader looks it up by
        // task.
        mCacheService = CacheLoader.getCache(mAdTask);
    }

    /**
     * Looks in the per-adapter fetcher map first, then in the shared fetcher. A null adapter, or
     * no fetcher at all, yields null.
     */
    @Override
    public DownloadApkInfo getDownloadApkInfo(BaseAdAdapter adapter) {
        if (adapter != null) {
            ISdkTaService fetcher = mDownloadFetcherMap.get(adapter);
            if (fetcher != null) {
                return fetcher.getDownloadApkInfo();
            } else if (mDownloadApkInfoFetcher != null) {
                return mDownloadApkInfoFetcher.getDownloadApkInfo();
            }
        }
        return null;
    }

    /**
     * Uses the same lookup order as getDownloadApkInfo. When no fetcher applies, the callback
     * finishes with null at once instead of being left pending.
     */
    @Override
    public void fetchDownloadApkInfo(BaseAdAdapter adapter, @NonNull IFetchDownloadApkInfoCallback callback) {
        if (adapter != null) {
            ISdkTaService fetcher = mDownloadFetcherMap.get(adapter);
            if (fetcher != null) {
                fetcher.fetchDownloadApkInfo(callback);
            } else if (mDownloadApkInfoFetcher != null) {
                mDownloadApkInfoFetcher.fetchDownloadApkInfo(callback);
            } else {
                callback.onFinish(null);
            }
        } else {
            callback.onFinish(null);
        }
    }

    /**
     * The base class reports -1 for every adapter; a network that tracks download state must
     * override this.
     */
    @Override
    public int getApkDownloadStatus(BaseAdAdapter adapter) {
        return -1;
    }

    /**
     * 广告是否可以立即填充，默认取决于广告是否已就绪
     */
    @Override
    public boolean canFillAdAtOnce() {
        return isAdReady();
    }

    @Override
    public void queryRewards(IRewardsQueryCallback callback) {

    }

    /**
     * Returns null when the task holds no activity reference. Otherwise it returns whatever that
     * reference yields, which can itself be null.
     */
    @Nullable
    protected Activity getActivity() {
        if (mAdTask.getActivityRef() != null) {
            return (Activity) mAdTask.getActivityRef().get();
        }

        return null;
    }

    /**
     * 优先使用 Activity，没有时使用 Application Context
     */
    @NonNull
    protected final Context getContext() {
        Context activity = getActivity();
        return activity == null ? AdContext.getApplicationContext() : activity;
    }

    /**
     * Base nodes always count as valid; a subclass overrides this to exclude itself.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Empty hook for rebuilding an adapter from a cached shell; the base class does nothing with
     * it.
     */
    public void generateAdAdapterByCacheShell(CachedAd<T> shell) {
    }

    /**
     * The empty win and loss hooks are what notifyBid calls; a network that reports bidding
     * results overrides them.
     */
    @Override
    public void sendLossNotification(BaseAdAdapter adapter, int secondPrice, int lossReason) {
    }

    @Override
    public void sendWinNotification(BaseAdAdapter adapter, int receivePrice) {
    }

    /**
     * Builds the product fields shared by every ad from this node: config, task and price values
     * stored under integer keys. buildProduct calls this and then overwrites some keys, such as
     * 105, with per-ad values. Key 105 takes getPrice() here, so it reflects whatever price state
     * exists when the product is built.
     */
    public AdData2 createBaseAdnProduct() {

        AdData2 product = new AdData2(mAdnInfo);
        // The video flag is stored as 1 or 0, not as a boolean.
        boolean videoType = mAdnInfo.isVideoType();
        product.put(105, getPrice());
        product.put(111, mAdnInfo.getAdnName());
        product.put(1044, mAdnInfo.getAdnShortName());
        product.put(113, mAdnInfo.getFillStatus());
        product.put(1007, mAdnInfo.getSourceType());
        product.put(114, mAdnInfo.getLoadCount());
        product.put(115, mAdnInfo.getPlacementId());
        product.put(120, mAdnInfo.getAdnAppKey());
        product.put(116, mAdTask.getSessionId());
        product.put(117, mAdnInfo.getAdnId());
        product.put(118, mAdnInfo.getAdType());
        product.put(1019, mAdnInfo.getAdSource());
        product.put(1040, mAdnInfo.getAdTitle());
        product.put(1037, mAdnInfo.getAdLabel());
        product.put(1035, mAdnInfo.getAdIcon());
        product.put(1047, mAdnInfo.getBidPrice());
        product.put(1031, videoType ? 1 : 0);
        product.put(1032, mAdTask.getNetworkName());

        // The scene comes from the task's request info, so it is the same for every product of one
        // request.
        product.put(1069, mAdTask.getRequestInfo().scene);

        product.put(1051, mAdnInfo.getRetryCount());
        product.put(1052, mAdnInfo.isBiddingTypeTwo() ? 1 : 0);
        product.put(1034, mAdnInfo.getSettlePrice());
        product.put(1092, new AdScoreItem());
        product.put(1059, mAdnInfo.getSettleState());
        product.put(1083, mAdnInfo.getRatio(null));
        // Business params and the int config under key 529 (default 2) are looked up for this slot
        // key and network.
        product.put(508, mConfig.getAdnBusinessParam(getSlotKey(), mAdnInfo.getAdnName()));
        product.put(529, mConfig.getAdnIntConfig(getSlotKey(), getAdnInfo().getAdnId(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 2));
        product.put(1045, mAdTask.isAdChoiceNeeded() ? 1 : 0);
        product.put(1054, mAdnInfo.hasBidState() ? 1 : 0);

        product.put(1071, mAdnInfo.getBidState());
        product.put(528, this.getSlotKey());
        // Key 1009 holds this node itself, so any holder of the product can reach back to the
        // network that produced it.
        product.put(1006, Boolean.FALSE);
        product.put(1008, isReplaceAdShowFromSdk());
        product.put(1009, this);
        product.put(1043, isTemplateRenderType());

        //计算缓存过期时间
        long currentTime = System.currentTimeMillis();
        // Worked example: currentTime 1,000,000 and a resolved duration of 30,000 store 1,000,000
        // under 1005, 30,000 under 119 and 1,030,000 under 1077. The sum treats the duration as
        // milliseconds, the same unit as currentTimeMillis.
        long adnCacheDuration = BaseAdAdapter.resolveCacheDuration(mConfig, mAdnInfo);
        product.put(1005, currentTime);
        product.put(119, adnCacheDuration);
        product.put(1077, currentTime + adnCacheDuration);
        return product;
    }

    /**
     * 当前广告实例是否为替换广告展现形式
     */
    protected boolean isReplaceAdShowFromSdk() {
        return false;
    }

    /**
     * 针对单个adn SDK，可以在此函数做检查
     */
    protected void checkoutAdnSdkBuildIn() {

    }

    /**
     * Used after a price arrives in the ad body. If any adapter is held, it reports a receive;
     * otherwise it reports the error. needCallback is false in both cases, so the load listener is
     * not called here.
     */
    protected void dispatchPriceBodyResult(AdError error) {
        if (mAdAdapter != null || !mAdAdapterList.isEmpty()) {
            onAdReceive(false);
        } else {
            onAdError(error, false);
        }
    }

    /**
     * 触发adn加载广告
     *
     * @param listener
     */
    protected abstract void fetchAd(AdnFetchHelper.FetchListener<T> listener);

    /**
     * 按价格来源类型获取价格
     */
    @Override
    @CallSuper
    public void fetchPrice(@Nullable PriceCallback callback) {
        mPriceCallBack = callback;
        boolean result = true;
        if (1 == mAdnInfo.getSourceType()) {
            result = fetchPriceFromAdnSdk();
        } else if (2 == mAdnInfo.getSourceType()) {
            result = fetchPriceFromServer();
        } else if (3 == mAdnInfo.getSourceType()) {
            result = fetchPriceFromAdBody();
        } else if (mAdnInfo.isBiddingEnabled()) {
            result = fetchPriceFromAdBody();
        } else if (4 == mAdnInfo.getSourceType()) {
            result = fetchPriceFromConfig();
        }

        // Only the server path can return false, when the task has no bidding info. onPriceError
        // still delivers the price callback, so the caller is not left waiting.
        if (!result) {
            onPriceError();
        }
    }

    /**
     * 从广告内容中获取价格
     */
    @CallSuper
    protected boolean fetchPriceFromAdBody() {
        LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnAppKey() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId());
        onPriceSend();
        return true;
    }

    /**
     * 由从adn sdk返回中获得价格
     */
    @CallSuper
    protected boolean fetchPriceFromAdnSdk() {
        LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnAppKey() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId());
        onPriceSend();
        return true;
    }

    /**
     * 由config中获得价格
     */
    @CallSuper
    protected boolean fetchPriceFromConfig() {
        LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnAppKey() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId());
        onPriceSend();
        onPriceReceive(new BidInfo(mAdnInfo.getFloorPrice()));

        return true;
    }

    /**
     * 当需要从服务器请求价格时使用
     */
    @CallSuper
    private boolean fetchPriceFromServer() {
        LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnAppKey() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId());

        if (mAdTask.getBiddingInfo() == null) {
            return false;
        }
        onPriceSend();
        mAdTask.getBiddingInfo().requestPrice(mAdnInfo, new BiddingPriceCallback() {
            @Override
            public void onPriceReceived(BidInfo bidInfo) {
                onPriceReceive(bidInfo);
            }

            @Override
            public void onPriceError() {
                AdnAdBase.this.onPriceError();
            }
        });
        return true;
    }

    /**
     * Posted on queue 2 with a delay taken from the network's timeoutMillis. It is removed by
     * sendLoadAdResultCallBack, onAdReceive and onAdError.
     */
    private void postAdTimeOutRunnable() {
        long timeout = mAdnInfo.getTimeoutMillis();
        logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", "") + timeout);

        ThreadUtils.postDelayed(2, mAdTimeOutRunnable, timeout);
    }

    private void removeAdTimeOutRunnable() {
        ThreadUtils.removeRunnable(mAdTimeOutRunnable);
    }

    /**
     * The price timeout delay comes from the network's int config, with a default of 5000 when it
     * is not set.
     */
    private void postPriceTimeOutRunnable() {
        long timeout = mConfig.getAdnIntConfig(getSlotKey(), getAdnInfo().getAdnId(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 5000);
        ThreadUtils.postDelayed(2, mPriceTimeOutRunnable, timeout);
    }

    private void removePriceTimeOutRunnable() {
        ThreadUtils.removeRunnable(mPriceTimeOutRunnable);
    }

    /**
     * Records the load duration measured from the given start value.
     */
    @Override
    public void onAbort(int startHour) {
        mAdnWatcher.recordLoadDuration(startHour);
    }

    /**
     * Cancels the price timeout and posts the callback without setting mPriceInfo, so getPrice
     * falls back to the adapter price or -1.
     */
    protected final void onPriceError() {
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildReportParams(mAdnInfo, null));
        removePriceTimeOutRunnable();
        sendPriceCallBack();
    }

    /**
     * 价格超时后不再接收价格
     *
     * @param bidInfo
     */
    protected final void onPriceReceive(@NonNull BidInfo bidInfo) {
        if (mPriceTimeout) {
            return;
        }

        // Once stored, this bid becomes the result of getPrice unless the network is in any
        // bidding mode.
        mPriceInfo = bidInfo;

        mAdnWatcher.recordClickTime();
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildReportParams(mAdnInfo, null));
        removePriceTimeOutRunnable();
        sendPriceCallBack();
    }

    /**
     * The timeout is armed before the send event is dispatched, so the wait is timed from the
     * send.
     */
    protected final void onPriceSend() {
        postPriceTimeOutRunnable();
        mAdnWatcher.recordShowTime();
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildReportParams(mAdnInfo, null));
    }

    /**
     * 確保超时后必然无法要求给予回调
     */
    private void onPriceTimeOut() {
        LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + getAdnInfo().getAdnName());

        mPriceTimeout = true;
        sendPriceCallBack();
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildReportParams(mAdnInfo, null));
    }

    /**
     * 接受真正进行请求的调用
     */
    @Override
    @CallSuper
    public void loadAd(AdLoadListener callback) {
        mAdTask.recordEvent(72, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        mAdnWatcher.markFinished();

        mAdCallBack = callback;
        // The timeout is armed before any early return. When useSuperLoadAd is false, this method
        // returns with it still armed, and onLoadAdTimeOut reports the load if nothing else ends
        // it.
        postAdTimeOutRunnable();

        // 已有广告时不再请求
        if (!mAdAdapterList.isEmpty() || mAdAdapter != null) {
            mAdTask.recordEvent(75, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
            // 再校验一次广告状态
            if (mAdAdapter != null) {
                remoteVerifyAd(mAdAdapter.getAdData().getAssetId());
            }
            logCoreE(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        if (!useSuperLoadAd()) {
            return;
        }

        // Raw ads from an earlier fetch are reported again through onAdLoaded, without onAdSend,
        // so this path records no new send.
        if (isAdReady()) {
            logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            onAdLoaded(mAds);
            return;
        }

        // Send statistics start here, after the reuse checks, so only real cache or network
        // attempts are counted as sends.
        onAdSend();

        // The cached list is assigned to mAds unchecked, since getCachedAds returns a raw List.
        // Example: two cached entries for this placement and sort order become mAds and go
        // straight to onAdLoaded, and no network fetch is made.
        if (useRerankCacheMediation()) {
            String adpId = mAdnInfo.getPlacementId();
            List cache = mCacheService.getCachedAds(adpId, mAdnInfo.getSortOrder());
            boolean validate = cache != null && !cache.isEmpty();
            if (validate) {
                logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                mAdTask.recordEvent(76, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
                /**将缓存中的广告作为加载结果*/
                mAds = cache;
                onAdLoaded(cache);
                return;
            } else if (onlyRequestCache()) {
                logCoreE(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                onAdError(new AdError(-1, UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                return;
            }
        }

        //cache无法使用的情况下为正常请求广告的流程
        AdnFetchHelper.FetchListener<T> listener = new AdnFetchHelper.FetchListener<>();
        if (getContext() == null) {
            onAdError(new AdError(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            return;
        }
        listener.context = getContext();
        listener.sortOrder = mAdnInfo.getSortOrder();
        // The listener carries the same rerank and cache-only flags, so fetchAd sees the mode that
        // loadAd chose.
        listener.useRerankCache = useRerankCacheMediation();
        listener.onlyRequestCache = onlyRequestCache();
        listener.callback = new AdnFetchHelper.FetchCallback<T>() {

            @Override
            public void onRequestAd() {
            }

            @Override
            public void onAdLoaded(@Nullable List<T> list) {
                logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", "") + (list == null ? 0 : list.size()));
                // The flag is cleared before the list check, so an empty result also stops a later
                // onError from this fetch.
                mHandleError = false;
                // A null or empty list counts as a failure: event 100 is recorded and onAdError
                // sends the result with no adapters.
                if (list != null && list.size() > 0) {
                    mAds = list;
                    AdnAdBase.this.onAdLoaded(list);
                } else {
                    mAdTask.recordEvent(100, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
                    onAdError(new AdError(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                    RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""), Integer.valueOf(mAdnInfo.getAdnId()),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }
            }

            @Override
            public void onError(AdError error) {
                logCoreE(UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.getErrorCode() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.getErrorMessage());
                // Only the first failure is reported. After a success or an earlier error, later
                // errors are only logged.
                if (!mHandleError) {
                    return;
                }
                mHandleError = false;
                mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildFullReportParams(mAdnInfo, null, error.getErrorCode(), error.getErrorMessage()));
                onAdError(error);
            }
        };

        logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // fetchAd runs last, after the callback is wired, so an immediate result from the subclass
        // still finds the listener complete.
        fetchAd(listener);
    }

    /**
     * Bidding networks never use cache reranking, even in cache-only mode. For a non-bidding
     * network, either the request's rerank flag or cache-only mode turns it on.
     */
    protected boolean useRerankCacheMediation() {
        //查询是否使用缓存重排方案
        if (mAdnInfo.isBidding()) {
            return false;
        }
        return mAdTask.getRequestInfo().useRerankCacheMediation || onlyRequestCache();
    }

    /**
     * 是否只从缓存获取广告
     */
    protected boolean onlyRequestCache() {
        // The slot int config counts only when it equals 1. The default of -1 leaves it off when
        // the key is missing.
        return mAdTask.getRequestInfo().onlyRequestCache || mAdTask.getAdContext().getServerConfig().getSlotIntConfig(getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1) == 1;
    }


    /**
     * 判断是否禁止走adn的loadAd方法
     */
    protected boolean useSuperLoadAd() {
        // Returns true only for network ids 18, 8, 22, 23 and 25. For any other id, loadAd and
        // loadDemandAd stop after their bookkeeping, and the subclass handles the load itself.
        return mAdnInfo.getAdnId() == 18 || mAdnInfo.getAdnId() == 8 || mAdnInfo.getAdnId() == 22 || mAdnInfo.getAdnId() == 23 || mAdnInfo.getAdnId() == 25;
    }

    /**
     * 按需加载广告并放入缓存
     */
    @Override
    @CallSuper
    public void loadDemandAd(DemandAdListener callback, final Map<String, String> extras) {
        mAdTask.recordEvent(90, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});

        mDemandAdCallback = callback;

        logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (!useSuperLoadAd()) {
            return;
        }

        // The sort index comes from the cache for this placement and retry count. It is passed to
        // fetchAd and to both demand reports.
        int sortOrder = CacheLoader.getCache(mAdTask).getDemandSortIndex(mAdnInfo.getPlacementId(), mAdnInfo.getRetryCount());

        AdnFetchHelper.FetchListener<T> listener = new AdnFetchHelper.FetchListener<>();

        if (getContext() == null) {
            onAdError(new AdError(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            return;
        }

        listener.context = getContext();
        listener.sortOrder = sortOrder;
        // A demand fetch always asks the network directly and never reads the cache.
        listener.useRerankCache = false;
        listener.onlyRequestCache = false;
        listener.callback = new AdnFetchHelper.FetchCallback<T>() {

            @Override
            public void onRequestAd() {
            }

            @Override
            public void onAdLoaded(@Nullable List<T> list) {
                logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", "") + (list == null ? 0 : list.size()));
                // The cache is filled before null is replaced, so a null list reaches
                // buildCacheShells, which returns null, and that null is what addCacheShells
                // receives.
                onDemandAdLoaded(list, extras);
                if (list == null) {
                    list = new ArrayList<>();
                }
                List<AdData2> adDataList = new ArrayList<>();
                for (T adResponseInfo : list) {
                    // Each product is built with the full list size. Example: 3 ads where one
                    // product comes back null give 2 products, and adsize is still reported as 3.
                    AdData2 adData = buildProduct(adResponseInfo, list.size());
                    if (adData == null) {
                        logCoreE(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    } else {
                        adDataList.add(adData);
                    }
                }
                onDemandAdReceive(sortOrder, list.size(), extras, adDataList);
            }

            @Override
            public void onError(AdError error) {
                logCoreE(UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.getErrorCode() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.getErrorMessage());
                // The demand error handed on is a new AdError built from a message that includes
                // the original code and message.
                AdError newError = new AdError(UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.getErrorCode() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + error.getErrorMessage());
                onDemandAdError(newError, extras);
            }
        };

        // The send report is made before fetchAd, so it comes before any result report even when
        // the network answers at once.
        onDemandAdSend(sortOrder, extras);
        logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        fetchAd(listener);
    }


    @NonNull
    public AdContext getAdContext() {
        return mAdTask.getAdContext();
    }

    public void setPriceCallBack(@Nullable PriceCallback priceCallBack) {
        mPriceCallBack = priceCallBack;
    }

    public void setAdCallBack(@Nullable AdLoadListener adCallBack) {
        mAdCallBack = adCallBack;
    }

    @Nullable
    public AdLoadListener getAdCallBack() {
        return mAdCallBack;
    }

    /**
     * Posted to queue 2 rather than called in place. The callback is cleared after one delivery,
     * so a second send from a timeout or error finds null and does nothing.
     */
    protected final void sendPriceCallBack() {
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (mPriceCallBack != null) {
                    mPriceCallBack.onPriceFinished(AdnAdBase.this);
                }
                setPriceCallBack(null);
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike the price and demand sends. It removes the load timeout
     * first, then reports either a copy of the adapter list or a finish with no adapters. Clearing
     * the callback turns a later timeout into a no-op.
     */
    protected final void sendLoadAdResultCallBack() {
        removeAdTimeOutRunnable();

        if (mAdCallBack != null) {
            if (mAdAdapterList != null && !mAdAdapterList.isEmpty()) {
                mAdCallBack.onAdaptersLoaded(mAdTask, getAdAdapters());
            } else {
                mAdCallBack.onAdnLoadFinished(mAdTask, this, null);
            }
            setAdCallBack(null);
        }
    }

    /**
     * Posted to queue 2. The check and clear happen inside the runnable, so only the first queued
     * result reaches the listener.
     */
    protected final void sendDemandAdResultCallBack(final boolean success) {
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (mDemandAdCallback != null) {
                    mDemandAdCallback.onDemandAdResult(mAdTask, success);
                    mDemandAdCallback = null;
                }
            }
        });

    }

    /**
     * 优先使用配置价格，其次为竞价价格，最后为广告数据中的价格
     */
    @Override
    public double getPrice() {
        double price = mAdnInfo.getFloorPrice();

        if (mAdnInfo.isAnyBidding()) {
            return price;
        }

        if (mPriceInfo != null) {
            return mPriceInfo.getPrice();
        }

        if (mAdAdapter != null) {
            return mAdAdapter.getAdData().getPrice();
        }

        return -1;
    }

    /**
     * 返回广告位 key
     */
    @NonNull
    public String getSlotKey() {
        return mAdTask.getSlotKey();
    }

    /**
     * Reports the load state kept by mAdnWatcher.
     */
    @Override
    public int getStatus() {
        return mAdnWatcher.getLoadState();
    }

    /**
     * The adapter argument is ignored; readiness depends only on this node's state.
     */
    @Override
    public final boolean isReadyForShow(BaseAdAdapter adapter) {
        return isReadyForShowImpl();
    }

    /**
     * True when mAds holds at least one raw ad. canFillAdAtOnce uses this by default.
     */
    public boolean isAdReady() {
        return !CollectionUtil.isEmpty(mAds);
    }

    @Override
    @Nullable
    public BaseAdAdapter getAdAdapter() {
        return mAdAdapter;
    }

    /**
     * Returns a new list, so callers can iterate it while the concurrent queue changes.
     */
    @Override
    public List<BaseAdAdapter> getAdAdapters() {
        return new ArrayList<>(mAdAdapterList);
    }


    @Override
    @NonNull
    public AdnConfig getAdnInfo() {
        return mAdnInfo;
    }

    /**
     * Empty in the base class, so a retry does nothing unless a subclass overrides it.
     */
    @Override
    public void retryLoadAd() {

    }

    @Override
    public void recycleRerankAd(BaseAdAdapter adapter, Map<String, String> extras) {
    }

    /**
     * Retry receive and send are only logged and counted. They do not change load state.
     */
    protected void onAdRetryReceive() {
        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), mAdnInfo.getPlacementId());
        WaStatsHelper.statRetryReceive(mAdTask, mAdnInfo);
    }

    protected void onAdRetrySend() {
        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), mAdnInfo.getPlacementId());
        WaStatsHelper.statRetrySend(mAdTask, mAdnInfo);
    }

    /**
     * An adapter found in neither result set gets no notice. Prices are cast to int, so 12.9 is
     * reported as 12. Loss notices always pass -1 as the reason.
     */
    @Override
    public void notifyBid(EmptyBidResult result) {
        if (mAdAdapterList.isEmpty()) {
            return;
        }
        for (BaseAdAdapter adapter : mAdAdapterList) {
            if (result.winAdapters.contains(adapter)) {
                LogUtil.logInfo(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, mAdnInfo.getAdnId() + " " + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                sendWinNotification(adapter, (int) adapter.getPrice());
            } else if (result.lossAdapters.contains(adapter)) {
                LogUtil.logInfo(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, mAdnInfo.getAdnId() + " " + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                sendLossNotification(adapter, (int) adapter.getPrice(), -1);
            }
        }
    }

    /**
     * 当前广告位是否为模板渲染
     */
    protected boolean isTemplateRenderType() {
        return getAdContext().getServerConfig().isTemplateRender(mAdTask.getSlotKey());
    }


    /**
     * Returns the first raw ad, or null when none are loaded.
     */
    @Nullable
    protected T getAd() {
        if (mAds.size() > 0) {
            return mAds.get(0);
        }
        return null;
    }

    /**
     * Base defaults: the SDK price is -1, meaning no price, and discounting is enabled.
     */
    protected double getRealTimePriceFromSDK(@Nullable Object ad) {
        return -1;
    }

    protected boolean enableRealTimePriceDiscount(@Nullable Object ad) {
        return true;
    }

    /**
     * A positive SDK price is multiplied by the discount (the 6 passed to StringUtil.multiply).
     * Example: 100 × 0.85 gives 85.0. A non-positive price, such as the default -1, is returned
     * unchanged.
     */
    protected double getRealTimePrice(@Nullable T ad) {
        double price = getRealTimePriceFromSDK(ad);
        double discount = getRealTimePriceDiscount(ad);
        double result = price;
        if (price > 0) {
            result = StringUtil.multiply(price, discount, 6);
        }
        logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", "") + price + UxhSlYxRhr_2.UxhSlYxRhr("", "") + result);
        return result;
    }

    /**
     * 增加底价、广告主等参数从而能更加精准计算价格
     *
     * @param ad
     * @return
     */
    protected double getRealTimePriceDiscount(@Nullable T ad) {
        boolean priceMerge = mAdTask.getAdContext().getServerConfig().getSlotIntConfig(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1;
        if (priceMerge || enableRealTimePriceDiscount(ad)) {
            AdRecord param = createServiceParam(ad, false);
            param.price = mAdnInfo.getFloorPrice() > 0 ? mAdnInfo.getFloorPrice() : getRealTimePriceFromSDK(ad);
            Map<String, String> extInfo = AdParamBuilder.buildRewardParams(param);
            double discount = mAdnInfo.getRatio(extInfo);
            logCoreI(UxhSlYxRhr_2.UxhSlYxRhr("", "") + discount);
            return discount;
        }
        return 1;
    }

    /**
     * With the default null, buildProduct leaves keys 1021 and 1049 unset.
     */
    protected AdnResponseInfo getAdnResponseInfo(T ad) {
        return null;
    }

    /**
     * adn 返回的广告数据对应的来源信息
     */
    public interface AdnResponseInfo {
        /**
         * 来源 id
         */
        String getSourceId();

        /**
         * 来源名称
         */
        String getSourceName();
    }

    /**
     * Per-ad hooks, all defaulting to empty or -1. They feed createServiceParam, the web overlay
     * and the cache expiry lookup.
     */
    protected String getAdActionFromAdn(@Nullable Object ad) {
        return "";
    }

    /**
     * 可在各个adn实现单独添加广告
     * <p>
     * 广告组id
     */
    protected String getAccountIdFromAdn(@Nullable Object ad) {
        return "";
    }

    /**
     * 可在各个adn实现单独添加广告
     * <p>
     * 行业标签1
     */
    protected int getIndustry1FromAdn(@Nullable Object ad) {
        return -1;
    }

    /**
     * 可在各个adn实现单独添加广告
     * <p>
     * 行业标签2
     */
    protected int getIndustry2FromAdn(@Nullable Object ad) {
        return -1;
    }

    /**
     * 可在各个adn实现单独添加广告
     * <p>
     * 行业标签3
     */
    protected int getIndustry3FromAdn(@Nullable Object ad) {
        return -1;
    }

    /**
     * 可在各个adn实现单独添加广告
     * <p>
     * 创意标签
     */
    protected int getCreateTypeFromAdn(@Nullable Object ad) {
        return -1;
    }

    /**
     * 构造对应的广告信息，所有的ad都将调用改接口
     *
     * @param ad
     * @param adsize
     * @return
     */
    @NonNull
    protected AdData2 buildProduct(T ad, int adsize) {

        int createType = getCreateTypeFromAdn(ad);
        AdData2 product = createBaseAdnProduct();
        product.put(1010, createType);
        product.put(105, getFinalPrice(ad));
        product.put(1060, getRealTimePriceFromSDK(ad));
        product.put(1085, createSdkViewTouchService(ad));
        product.put(1102, createSdkExTouchAreaService(ad));
        product.put(1068, createSdkSuggestShowService(ad));
        product.put(102, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        product.put(1023, adsize);
        product.put(1090, ad.hashCode());

        AdnResponseInfo adnResponseInfo = getAdnResponseInfo(ad);
        if (adnResponseInfo != null) {
            product.put(1021, adnResponseInfo.getSourceId());
            product.put(1049, adnResponseInfo.getSourceName());
        }

        return product;
    }

    /**
     * 将单个广告包装为缓存对象。
     */
    @Nullable
    protected List<CachedAd> buildCacheShells(T shell, Map<String, String> extras) {
        if (shell == null) {
            return null;
        }
        List<T> temp = new ArrayList<>();
        temp.add(shell);
        return buildCacheShells(temp, extras);
    }

    /**
     * 将广告列表包装为缓存对象。
     *
     * @param shells
     * @param extras
     * @return
     */
    @Nullable
    protected List<CachedAd> buildCacheShells(List<T> shells, Map<String, String> extras) {
        if (shells == null || shells.isEmpty()) {
            return null;
        }
        List<CachedAd> caches = new ArrayList<>();
        for (T shell : shells) {
            CachedAd cachedAd = new CachedAd.Builder()
                    .setSlotKey(mAdnInfo.getSlotKey())
                    .setAdnId(mAdnInfo.getAdnId())
                    .setPlacementId(mAdnInfo.getPlacementId())
                    .setPrice(getFinalPrice(shell))
                    .setSlotType(mAdnInfo.getRetryCount())
                    .setAd(shell)
                    .setBidFloor(mAdnInfo.getSettlePrice())
                    .setTimeOffset(getExpireTime(shell))
                    .setDiscount(mAdnInfo.getBidPrice())
                    .setExtras(extras).build();
            caches.add(cachedAd);
        }
        return caches;
    }

    /**
     * 获取最终价格
     *
     * @param ad 广告
     * @return 价格
     */
    protected double getFinalPrice(T ad) {
        double price = getPrice();
        if (price <= 0) {
            price = getRealTimePrice(ad);
        }
        return price;
    }

    /**
     * 回传价格：竞价时取配置价格，否则取SDK返回价格
     *
     * @param ad
     * @return
     */
    protected double getPostBackPrice(@Nullable Object ad) {
        double price = mAdnInfo.getFloorPrice();
        if (mAdnInfo.isAnyBidding()) {
            return price;
        }
        return getRealTimePriceFromSDK(ad);
    }

    /**
     * The duration is looked up by slot, network and creative type. A value of zero or less falls
     * back to the network's show interval.
     */
    private long getExpireTime(T shell) {
        long duration = CacheDurationUtils.getCacheDuration(mAdTask.getSlotKey(), getAdnInfo().getAdnId(), getCreateTypeFromAdn(shell));
        if (duration <= 0) {
            duration = mAdnInfo.getShowInterval();
        }
        return duration;
    }

    /**
     * 获取扩展点击区域服务
     *
     * @param ad
     * @return
     */
    protected ISdkExTouchAreaService createSdkExTouchAreaService(T ad) {
        if (mAdTask.getAdContext().getServerConfig().getSlotIntConfig(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) != 1) {
            return null;
        }
        AdRecord param = createServiceParam(ad);
        return new ExtendTouchArea(param);

    }

    /**
     * 获取当前的自动滑屏服务
     *
     * @return
     */
    @Nullable
    protected ISdkViewTouchService createSdkViewTouchService(T ad) {

        AdRecord param = createServiceParam(ad);
        Map<String, String> extra = AdParamBuilder.buildBidParams(param);
        boolean inside = mAdTask.getAdContext().getServerConfig().getSlotIntConfigByParams(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), extra, 0) == 1;
        if (!inside) {
            return null;
        }
        boolean insert = false;
        // adn 为 3 时还需单独的开关开启
        if (mAdnInfo.getAdnId() == 3) {
            insert = mAdTask.getAdContext().getServerConfig().getSlotIntConfigByParams(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), extra, 1) == 1;
            if (!insert) {
                return null;
            }
        }
        int offsetDistance = mAdTask.getAdContext().getServerConfig().getSlotIntConfigByParams(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), extra, 0);
        boolean isShake = mAdTask.getAdContext().getServerConfig().getSlotIntConfigByParams(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), extra, 0) == 1;
        int autoScrollTimes = mAdTask.getAdContext().getServerConfig().getSlotIntConfigByParams(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), extra, 22);
        int autoScrollStyle = mAdTask.getAdContext().getServerConfig().getSlotIntConfigByParams(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), extra, 0);
        ISdkViewTouchService scrollTouchService = new ScrollTouchService(AdContext.getApplicationContext(), offsetDistance, isShake, autoScrollTimes, autoScrollStyle);
        return scrollTouchService;
    }

    /**
     * 获取当前的广告推荐显示时长
     *
     * @return
     */
    protected SuggestAdDuration createSdkSuggestShowService(T ad) {
        return new SuggestAdDuration(getFinalPrice(ad), mAdnInfo.getSlotKey());
    }

    /**
     * 获取网页浮层服务
     *
     * @return
     */
    @Nullable
    protected ISdkWebOverlayService createSdkWebOverlayService(Object ad, String title, String desc, String imageUrl, boolean isFlip) {
        if (mAdTask.getAdContext().getServerConfig().getSlotIntConfig(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1) {
            String landingUrl = mAdTask.getAdContext().getServerConfig().getSlotStringConfig(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
            if (StringUtil.isNotEmpty(landingUrl)) {
                WebOverlayService webOverlayService = new WebOverlayService(landingUrl);
                webOverlayService.setSourceTag(imageUrl);
                webOverlayService.setDesc(desc);
                webOverlayService.setTitle(title);
                webOverlayService.setTurnIndex(1);
                webOverlayService.setPageCount(mAdnInfo.getAdnId());
                webOverlayService.setDetailUrl(mAdTask.getAppKey());
                webOverlayService.setSlotKey(mAdTask.getSlotKey());
                webOverlayService.setItemList(mAdnInfo.getAdSource());
                webOverlayService.setTurnMode(getIndustry1FromAdn(ad));
                webOverlayService.setCloseMode(getIndustry2FromAdn(ad));
                webOverlayService.setDisplayMode(getIndustry3FromAdn(ad));
                webOverlayService.setAdSource(getAdActionFromAdn(ad));
                webOverlayService.setSubtitle(mAdnInfo.getPlacementId());
                webOverlayService.setLandingType(mAdTask.getSessionId());
                webOverlayService.setTurnPageEnabled(isFlip);
                webOverlayService.setExtraData(getAccountIdFromAdn(ad));
                webOverlayService.setMaxTurnPage(getCreateTypeFromAdn(ad));
                webOverlayService.setTagId(mAdnInfo.getAdIcon());

                return webOverlayService;
            }
        }
        return null;
    }

    @Override
    @Nullable
    public BidInfo getPriceInfo() {
        return mPriceInfo;
    }

    /**
     * True only for source type 1, the SDK branch of fetchPrice.
     */
    private boolean isBidFromSdk() {
        return mAdnInfo.getSourceType() == 1;
    }

    /**
     * 是否一起竞价
     *
     * @return
     */
    private boolean isTogetherAdPrice() {
        return mAdnInfo.isVideoType();
    }

    @Override
    public void setDownloadConfirmListener(BaseAdAdapter adapter, @NonNull IDownloadConfirmListener listener) {
    }

    /**
     * 对于下载类广告来说，是否展示二次提示弹窗的统一控制入口
     *
     * @return
     */
    protected boolean needDownloadConfirm() {
        return mAdTask.getRequestInfo().needDownloadConfirm;
    }

    protected AdRecord createServiceParam(T ad) {
        return createServiceParam(ad, true);
    }

    /**
     * Gathers slot, network and per-ad hook values. Pass false when the caller is already inside a
     * price computation, to avoid calling getFinalPrice again.
     */
    protected AdRecord createServiceParam(T ad, boolean getFinalPrice) {
        AdRecord param = new AdRecord();
        param.slotKey = mAdnInfo.getSlotKey();
        param.adnId = mAdnInfo.getAdnId();
        param.industry1 = getIndustry1FromAdn(ad);
        param.industry2 = getIndustry2FromAdn(ad);
        param.industry3 = getIndustry3FromAdn(ad);
        param.accountId = getAccountIdFromAdn(ad);
        param.createType = getCreateTypeFromAdn(ad);
        if (getFinalPrice) {
            param.price = getFinalPrice(ad);
        }
        return param;
    }

    /**
     * Drops this adapter's download fetcher. Later lookups for it fall back to
     * mDownloadApkInfoFetcher.
     */
    @CallSuper
    public void destroy(BaseAdAdapter adapter) {
        mDownloadFetcherMap.remove(adapter);
    }

    @Override
    public void attachRecyleService(CacheHandler service) {
        mRecyleService = service;
    }

    /**
     * 当前状态是否为当前可展示状态
     *
     * @return
     */
    public boolean isReadyForShowImpl() {
        return mAdAdapter != null && getAd() != null;
    }

    /**
     * On success the held adapters are reported. On failure both adapter fields are cleared first,
     * so the error path's result callback reports a finish with no adapters.
     */
    protected void remoteVerifyAd(String assetId) {
        AdStatusChecker.check(mAdnInfo.getAdnId(), assetId, mAdTask, new AdStatusChecker.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    sendLoadAdResultCallBack();
                } else {
                    mAdAdapter = null;
                    mAdAdapterList.clear();
                    onAdError(new AdError(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                }
            }
        });
    }

    /**
     * Only notifyAdShown is posted to queue 2. The event record, repeat and history tracking and
     * detection event all run in place, even when adapter is null.
     */
    protected final void sendShowCallBack(@Nullable final BaseAdAdapter adapter) {
        AdData2 data = null;

        if (adapter != null) {
            ThreadUtils.post(2, new Runnable() {
                @Override
                public void run() {
                    LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName());

                    adapter.notifyAdShown();
                }
            });
            data = adapter.getAdData();
        }

        Map<String, String> extras = new HashMap<>();
        extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId());

        String title = null;
        String desc = null;

        if (data != null) {
            title = data.getTitle();
            desc = data.getDescription();
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), data.getAccountId());
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), data.getCreativeId());
        }

        AdCacheRecord record = new AdCacheRecord(getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), getAdnInfo().getPlacementId(), title, desc);
        DaoManager.getInstance().recordEvent(record);

        RepeatManager.getInstance().recordShown(adapter);
        AdDetectionInfo info = new AdDetectionInfo(1, mAdnInfo, extras);
        ClickSensorMonitor.getInstance().postEvent(info);

        SdkTestPlug.getInstance().addAdEvent(mAdTask, 3);
        SdkDebugEnvoy.getInstance().toastAdnShow(mAdnInfo.getSlotKey(), mAdnInfo.getPlacementId());
        AdHistoryCache.getInstance().record(adapter);
    }

    /**
     * 派发点击回调。
     *
     * @param adapter
     */
    protected final void sendClickCallBack(@Nullable final BaseAdAdapter adapter) {
        sendClickCallBack(adapter, null);
    }

    /**
     * 派发点击回调。
     *
     * @param adapter
     */
    protected final void sendClickCallBack(@Nullable final BaseAdAdapter adapter, final AdClickInfo data) {
        AdData2 adData = null;
        if (adapter != null) {
            adapter.markFinishTime();
            ThreadUtils.post(2, new Runnable() {
                @Override
                public void run() {
                    LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName());
                    adapter.handleClick(data);
                }
            });
            adData = adapter.getAdData();
        }

        String title = null;
        String desc = null;
        String adId = null;
        Map<String, String> extras = new HashMap<>();
        extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId());

        if (adData != null) {
            title = adData.getTitle();
            desc = adData.getDescription();
            adId = adData.getPlacementId();
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adData.getAccountId());
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adData.getCreativeId());
        }
        AdCacheRecord record = new AdCacheRecord(getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), adId, title, desc);
        DaoManager.getInstance().recordEvent(record);

        //转发用户点击的统计
        AdDetectionInfo info = new AdDetectionInfo(4, mAdnInfo, extras);
        ClickSensorMonitor.getInstance().postEvent(info);
        SdkTestPlug.getInstance().addAdEvent(mAdTask, 4);
        ISdkViewTouchService touchService = null;
        if (adData != null) {
            touchService = adData.getViewTouchService();
        }
        // 点击震动
        if (touchService != null) {
            touchService.vibrate(mContext, adapter.getErrorSubCode());
        }
    }

    /**
     * Delivered in place on the main thread, otherwise posted to queue 2. For event 7 the package
     * check also runs, using the adapter's own slot key and network id.
     */
    protected void sendAdEventCallBack(@Nullable final BaseAdAdapter adapter, final int event, @Nullable final Object object) {
        if (adapter != null) {
            LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + StatsParams.getTypeLabel(event), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName());

            if (ThreadUtils.isMainThread()) {
                adapter.onAdEvent(event, object);
            } else {
                ThreadUtils.post(2, new Runnable() {
                    @Override
                    public void run() {
                        adapter.onAdEvent(event, object);
                    }
                });
            }
            if (7 == event) {
                PackageDetective.getInstance().checkDownloadedPackage(object, adapter.getAdTask().getSlotKey(), adapter.getAdnInfo().getAdnId());
            }
        }
    }

    /**
     * The status is logged and handed to the adapter on queue 2. A null adapter is ignored.
     */
    protected final void sendDownloadStatusChangedCallback(@Nullable final BaseAdAdapter adapter, final int status) {
        if (adapter != null) {
            ThreadUtils.post(2, new Runnable() {
                @Override
                public void run() {
                    LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + status, UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName());

                    adapter.onDownloadStatusChanged(status);
                }
            });
        }
    }

    /**
     * The close notice is logged and delivered on queue 2. A null adapter is ignored.
     */
    protected final void sendCloseCallBack(@Nullable final BaseAdAdapter adapter) {
        if (adapter != null) {
            ThreadUtils.post(2, new Runnable() {
                @Override
                public void run() {
                    LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName());

                    adapter.notifyAdClosed();
                }
            });
        }
    }

    /**
     * Hook called by onAdLoaded before onAdReceive. Any adapters an override builds are therefore
     * present when onAdReceive reports them.
     */
    protected void onAdResponse(List<T> ads) {
    }

    protected void onAdSend() {
        onAdSend(null);
    }

    /**
     * Marks the load start time, so the durations recorded on receive or error are measured from
     * here.
     */
    protected void onAdSend(@Nullable Map<String, String> extras) {
        mAdnWatcher.recordStartTime();
        WaStatsHelper.statAdSend(mAdTask, mAdnInfo, mAdnWatcher, extras);
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildReportParams(mAdnInfo, null));
        String logTag = mAdnInfo.hasBidState() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
        if (mAdTask.getAdContext().getServerConfig().isLogEnabled()) {
            String billing = String.valueOf(mAdnInfo.getClickCount());
            String ratio = mAdnInfo.getShowCount() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String fillStatus = mAdnInfo.getFillStatus() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnName = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String winPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getWinPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnPlacementId = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingMode = mAdnInfo.isBiddingMode() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            int adnType = mAdnInfo.getAdType();
            String logMsg = ratio + UxhSlYxRhr_2.UxhSlYxRhr("", "") + billing + " " + fillStatus + UxhSlYxRhr_2.UxhSlYxRhr("", "") + biddingPrice + " " + biddingMode + " " + adnName + " " + adnPlacementId + " " + adnType + " " + winPrice;
            LogUtil.logStats(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), new String[]{logTag + logMsg});
        }

        AdCacheRecord record = new AdCacheRecord(getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getPlacementId(), null, null);
        DaoManager.getInstance().recordEvent(record);
        SdkTestPlug.getInstance().addAdEvent(mAdTask, 1);

        // Placement stats are recorded as -1 on send, 1 with the product price on receive, and 0
        // on error.
        mAdTask.recordPlacementStats(getAdnInfo(), -1, -1.0);
    }

    /**
     * Records event 73, lets the subclass process the ads, then reports a receive with the load
     * callback.
     */
    @CallSuper
    protected void onAdLoaded(@NonNull List<T> ads) {
        mAdTask.recordEvent(73, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        onAdResponse(ads);
        onAdReceive(true);
    }

    protected void onAdReceive(boolean needCallback) {
        onAdReceive(needCallback, false);
    }

    /**
     * Marks the load ready and cancels the timeout before reporting. A timeout that fires later
     * still runs onLoadAdTimeOut, but its result callback finds the listener already cleared when
     * needCallback was true.
     */
    protected void onAdReceive(boolean needCallback, boolean cache) {
        mAdnWatcher.markReady();
        removeAdTimeOutRunnable();

        statsAdReceive(getAdAdapters());
        Map<String, Object> extras = StatsParams.buildReportParams(mAdnInfo, mAdAdapter);

        // Falls back to the first listed adapter when none is chosen. When a history cache answer
        // leaves both empty, the per-product stats are skipped.
        BaseAdAdapter adAdapter = mAdAdapter == null && !getAdAdapters().isEmpty() ? getAdAdapters().get(0) : mAdAdapter;
        //历史缓存直接返回回调，会存在adapter为空的情况
        if (adAdapter != null) {
            AdData2 product = adAdapter.getAdData();
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), product.getStatsShowId());
            if (product.getExtraStats() != null) {
                extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), product.getExtraStats());
            }
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), product.getAssetId());
            extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), product.getReachId());

            mAdTask.recordPlacementStats(getAdnInfo(), 1, product.getPrice());
            String logTag = adAdapter.getAdnInfo().hasBidState() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            if (mAdTask.getAdContext().getServerConfig().isLogEnabled()) {
                String billing = String.valueOf(mAdnInfo.getClickCount());
                String ratio = mAdnInfo.getShowCount() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String fillStatus = mAdnInfo.getFillStatus() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String biddingPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String adnName = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String adnPlacementId = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String price = UxhSlYxRhr_2.UxhSlYxRhr("", "") + product.getPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String biddingMode = mAdnInfo.isBiddingMode() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String secondPrice = product.getSecondPrice() > 0 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
                int adnType = mAdnInfo.getAdType();
                String logMsg = ratio + UxhSlYxRhr_2.UxhSlYxRhr("", "") + billing + " " + fillStatus + UxhSlYxRhr_2.UxhSlYxRhr("", "") + biddingPrice + " " + biddingMode + " " + adnName + " " + adnPlacementId + " " + adnType + " " + secondPrice + " " + price;
                LogUtil.logStats(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), new String[]{logTag + logMsg});
            }
        }

        // The receive event is dispatched before the optional result callback, so listeners see
        // the stats first.
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), extras);

        if (needCallback) {
            sendLoadAdResultCallBack();
        }

        SdkTestPlug.getInstance().addAdEvent(mAdTask, 2);
        LoadMonitor.getInstance().reportAdReceive(getAdContext(), mAdnInfo, getAdAdapters(), cache);
    }

    /**
     * The single-argument form always sends the load result callback.
     */
    protected void onAdError(@NonNull AdError error) {
        onAdError(error, true);
    }

    /**
     * Marks the load ended and offers the error to the task first, then logs, cancels the timeout
     * and records stats. The callback comes last and only when requested.
     */
    protected void onAdError(@Nullable AdError error, boolean needCallBack) {
        mAdnWatcher.markLoadEnded();
        adnError(error);

        String logTag = mAdnInfo.hasBidState() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
        if (mAdTask.getAdContext().getServerConfig().isLogEnabled()) {
            String billing = String.valueOf(mAdnInfo.getClickCount());
            String ratio = mAdnInfo.getShowCount() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String fillStatus = mAdnInfo.getFillStatus() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnName = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String errorMessage = UxhSlYxRhr_2.UxhSlYxRhr("", "") + ((error != null) ? error.getErrorMessage() : UxhSlYxRhr_2.UxhSlYxRhr("", "")) + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnPlacementId = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingMode = mAdnInfo.isBiddingMode() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String logMsg = ratio + UxhSlYxRhr_2.UxhSlYxRhr("", "") + billing + " " + fillStatus + UxhSlYxRhr_2.UxhSlYxRhr("", "") + biddingPrice + " " + biddingMode + " " + adnName + " " + adnPlacementId + " " + errorMessage;
            LogUtil.logStats(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), new String[]{logTag + logMsg});
        }

        removeAdTimeOutRunnable();
        statsAdError(error);

        if (needCallBack) {
            sendLoadAdResultCallBack();
        }

        mAdTask.recordPlacementStats(getAdnInfo(), 0, -1.0);
    }

    /**
     * The network name and placement are appended before the task gets the error. A null error is
     * not offered.
     */
    protected void adnError(AdError error) {
        if (error != null) {
            error = error.appendMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId());
            mAdTask.offerError(error);
        }
    }

    /**
     * statistic for ad load success
     */
    private void statsAdReceive(@NonNull List<BaseAdAdapter> list) {
        if (list.size() > 0) {
            BaseAdAdapter adapter = list.get(0);
            if (adapter != null) {
                String logTag = adapter.getAdnInfo().hasBidState() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
                String labelLoadSuccess = WaStatsHelper.buildLoadLabel(list, logTag);
                WaStatsHelper.statAdReceive(mAdTask, mAdnWatcher, adapter, labelLoadSuccess);
            }
        }
    }

    /**
     * statistic for ad load failed
     */
    private void statsAdError(@Nullable AdError error) {
        if (!isTogetherAdPrice()) {
            SessionReportJsonHelper.reportAdLoad(mAdTask, this.mFetchAdId, UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo, 0, getAdAdapters());
        }
        if (error != null) {
            WaStatsHelper.statAdError(mAdTask, mAdnInfo, error, mAdnWatcher);
        }
    }

    /**
     * 价格请求统计
     */
    private void statsPriceRequest() {
        List<AdnConfig> adns = new ArrayList<>();
        adns.add(mAdnInfo);
        WaStatsHelper.statPriceRequest(mAdTask, mFetchPriceId, mAdnInfo);
        if (isBidFromSdk()) {
            SessionReportJsonHelper.reportSdkPriceRequest(mAdTask, this.mFetchPriceId, mAdnInfo.getFillStatus(), mAdnInfo.getLoadCount(), adns, mAdnInfo.getAdnId());
        } else if (isTogetherAdPrice()) {
            SessionReportJsonHelper.reportPriceRequest(mAdTask, this.mFetchPriceId, UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo, true);
        }
    }

    /**
     * Defaults the sort index to 1 when no index is given.
     */
    protected void onDemandAdSend(@Nullable Map<String, String> extras) {
        onDemandAdSend(1, extras);
    }

    protected void onDemandAdSend(int sortIndex, @Nullable Map<String, String> extras) {
        WaStatsHelper.statDemandAdSend(mAdTask, mAdnInfo, sortIndex, extras, mAdnWatcher);

        if (mAdTask.getAdContext().getServerConfig().isLogEnabled()) {
            String billing = String.valueOf(mAdnInfo.getClickCount());
            String ratio = mAdnInfo.getShowCount() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String fillStatus = mAdnInfo.getFillStatus() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnName = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String winPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getWinPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnPlacementId = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingMode = mAdnInfo.isBiddingMode() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String logMsg = ratio + UxhSlYxRhr_2.UxhSlYxRhr("", "") + billing + " " + fillStatus + UxhSlYxRhr_2.UxhSlYxRhr("", "") + biddingPrice + " " + biddingMode + " " + adnName + " " + adnPlacementId + " " + winPrice;
            LogUtil.logStats(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", "") + logMsg});
        }

    }

    /**
     * Counts the error, then posts a failed demand result.
     */
    protected void onDemandAdError(@Nullable AdError error, @Nullable Map<String, String> extras) {
        WaStatsHelper.statDemandAdError(mAdTask, mAdnInfo, error, extras, mAdnWatcher);

        sendDemandAdResultCallBack(false);
    }

    /**
     * Reports one product with sort index 1 and size 1. A null product passes null as the list.
     */
    protected void onDemandAdReceive(@Nullable Map<String, String> extras, @Nullable AdData2 product) {
        if (product != null) {
            List<AdData2> products = new ArrayList<>();
            products.add(product);
            onDemandAdReceive(1, 1, extras, products);
        } else {
            onDemandAdReceive(1, 1, extras, null);
        }
    }

    /**
     * Records the error and offers the timeout error, but does not call onAdError or mark the load
     * ended. The result callback then reports whatever adapters are held at that moment.
     */
    @CallSuper
    protected void onLoadAdTimeOut() {
        LogUtil.logEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + getAdnInfo().getAdnName());

        mAdnWatcher.recordError();
        adnError(AdError.TIMEOUT);
        mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), StatsParams.buildReportParams(mAdnInfo, null));
        sendLoadAdResultCallBack();
    }

    /**
     * Records event 91 and adds the wrapped ads to the task's cache.
     */
    protected void onDemandAdLoaded(List<T> ads, Map<String, String> extras) {
        mAdTask.recordEvent(91, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        CacheLoader.getCache(mAdTask).addCacheShells(buildCacheShells(ads, extras));
    }

    /**
     * The success callback is posted before the optional log line is built.
     */
    protected void onDemandAdReceive(int sortIndex, int adsize, @Nullable Map<String, String> extras, List<AdData2> products) {
        WaStatsHelper.statDemandAdReceive(mAdTask, mAdnInfo, sortIndex, adsize, extras, products, mAdnWatcher);
        sendDemandAdResultCallBack(true);

        if (mAdTask.getAdContext().getServerConfig().isLogEnabled()) {
            String billing = String.valueOf(mAdnInfo.getClickCount());
            String ratio = mAdnInfo.getShowCount() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String fillStatus = mAdnInfo.getFillStatus() == 1 ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnName = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String winPrice = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getWinPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String adnPlacementId = UxhSlYxRhr_2.UxhSlYxRhr("", "") + mAdnInfo.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String biddingMode = mAdnInfo.isBiddingMode() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : UxhSlYxRhr_2.UxhSlYxRhr("", "");
            String logMsg = ratio + UxhSlYxRhr_2.UxhSlYxRhr("", "") + billing + " " + fillStatus + UxhSlYxRhr_2.UxhSlYxRhr("", "") + biddingPrice + " " + biddingMode + " " + adnName + " " + adnPlacementId + " " + winPrice;
            LogUtil.logStats(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdnInfo.getSlotKey(), new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", "") + logMsg});
        }
    }

    /**
     * Every core log line carries slot key, session id, network name and placement id, so lines
     * from different networks can be told apart.
     */
    protected void logCoreI(String log) {
        RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSlotKey(), mAdTask.getSessionId(), mAdnInfo.getAdnName(), mAdnInfo.getPlacementId(), log);
    }

    protected void logCoreE(String log) {
        RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSlotKey(), mAdTask.getSessionId(), mAdnInfo.getAdnName(), mAdnInfo.getPlacementId(), log);
    }

}
