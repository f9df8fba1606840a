/*
 * Runs one ad mediation session: the constructor builds one ad instance per configured item, plus
 * an optional fallback, and adds items with a positive count to a weighted selector. Each load
 * first checks overall availability, then doLoad repeatedly picks the next item, checks it, and
 * either selects an already-ready instance or starts its request with a per-item timeout. An error
 * response from the active item or that timeout moves on to the next pick, and when nothing is
 * left the fallback is tried once before the session fails. onReady, prepareAd and setCurrentId
 * finish the request by recording the chosen id, and currentId, activeId and the ready flags are
 * the state shared across these callbacks.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.base.BaseAdLoader;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader2.DelayedTask;
import com.ixtavio.mobad.loader2.RequestTimer;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.service.AdTaskExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用的广告中介会话接口实现
 *
 * <p>管理多个广告对象的生命周期，按权重选取广告，无可选广告时使用兜底广告
 */
public abstract class AdSessionBase<T extends AdInstance> extends BaseAdLoader implements AdLoader<T> {

    /** 当前会话标识 */
    private String sessionKey;

    /**
     * Passed to the default tracker and reused by loadWithType as the type argument of loadAd.
     */
    private int adType;

    /** 广告可用性检查 */
    private AdAvailabilityChecker strategy;

    /** 广告请求追踪 */
    private StatReporter tracker;

    /** 延迟回调检查失败结果 */
    private RequestTimer<AdAvailabilityChecker.CheckResult> timer;

    /** 计时器：请求超时后回退到下一个广告 */
    private DelayedTask delayedTask;

    /** index广告集合 */
    protected Map<Integer, T> adsById;

    /** index广告缓存代码位配置集合 */
    private Map<Integer, PageCache.AdItem> itemsById;

    /** index广告拉取就绪 */
    private Map<Integer, Boolean> readyFlags;

    /** 加权轮询选取广告ID工具 */
    private AdQueue<PageCache.AdItem> selector;

    /** 保底兜底广告代码位配置 */
    private PageCache.AdItem fallbackItem;

    /** 最后一次请求传入的列表 */
    private List<String> urls;

    /**
     * Stored by loadImpl and reused by showItem for every ad tried in the same request.
     */
    private String posId;

    /** 当前选中的广告id */
    private int currentId = -1;
    /** 当前请求中的广告id */
    private int activeId = -1;

    /**
     * Cause and message of the latest doLoad step; onReady hands them to interceptError when the
     * active ad becomes ready.
     */
    private int pendingCode;
    private String pendingMessage;

    public AdSessionBase(String sessionKey, int adType, AdAvailabilityChecker strategy,
                         List<PageCache.AdItem> items,
                         PageCache.AdItem fallbackItem, long msgId,
                         AdFactory<T> factory, AdInstance.AdCallback callback) {
        this(sessionKey, adType, strategy, items, fallbackItem, msgId, factory, callback, null);
    }

        /**
         * @param sessionKey     广告会话标识
         * @param strategy       广告可用性检查
         * @param items          待抽取广告对象集合
         * @param fallbackItem   待抽取兜底广告配置
         * @param factory        广告对象创建工厂
         * @param callback       会话事件回调
         */
    public AdSessionBase(String sessionKey, int adType, AdAvailabilityChecker strategy,
                         List<PageCache.AdItem> items,
                         PageCache.AdItem fallbackItem, long msgId,
                         AdFactory<T> factory, AdInstance.AdCallback callback, StatReporter tracker) {
        super(callback);
        this.sessionKey = sessionKey;
        this.adType = adType;
        this.strategy = strategy;
        // Without an injected reporter, a ConfigReporter keyed by session, ad type and msgId is
        // used.
        if (tracker == null) {
            this.tracker = new ConfigReporter(sessionKey, adType, msgId);
        } else {
            this.tracker = tracker;
        }
        // Delivers a failed session-level check to the callback after the delay loadImpl
        // schedules; a null result is ignored.
        timer = new RequestTimer<>(new RequestTimer.Listener<AdAvailabilityChecker.CheckResult>() {
            @Override
            public void onResult(AdAvailabilityChecker.CheckResult result) {
                if (result == null) {
                    return;
                }
                failAsync(result.code, "" + result.message);
            }
        });
        // Per-ad timeout: when it fires while getState() is 1, the active id is reported with code
        // -2 and selection moves to the next ad with the default cause.
        delayedTask = new DelayedTask(new Runnable() {
            @Override
            public void run() {
                Logger2.verbose(StringLookup.decode("", ""),
                    StringLookup.decode("", "") + sessionKey);
                if (1 != getState()) {
                    Logger2.debug(StringLookup.decode("", ""),
                        StringLookup.decode("", ""));
                    return;
                }
                AdSessionBase.this.tracker.reportCode(AdSessionBase.this.activeId, -2);
                load(-1, ErrorMessages.getErrorMessage(-1), urls);
            }
        });
        // The id-keyed maps are concurrent because readiness and response callbacks may update
        // them from other threads; itemsById is only filled here.
        adsById = new ConcurrentHashMap<>(items.size());
        readyFlags = new ConcurrentHashMap<>(items.size());
        itemsById = new HashMap<>(items.size());
        // Items are created before the fallback so that a fallback whose type is already in the
        // list reuses that instance instead of creating a second one.
        addItems(items, factory);
        if (fallbackItem != null) {
            addItem(fallbackItem, factory);
        }
    }

    /**
     * 创建兜底广告对象
     */
    private void addItem(PageCache.AdItem item, AdFactory<T> factory) {
        // 保底广告中包含在请求列表中
        if (adsById.containsKey(item.type)) {
            // The fallback is already present as a weighted item, so only its config is
            // remembered.
            this.fallbackItem = item;
            return;
        }
        T adInstance = (T) factory.create(item, this);
        if (adInstance != null) {
            adsById.put(item.type, adInstance);
            this.fallbackItem = item;
        } else {
            // Creation failed, so fallbackItem stays null and doLoad fails once the selector runs
            // out.
            Logger2.error(StringLookup.decode("", ""), StringLookup.decode("", ""));
        }
    }

    /**
     * 按权重创建广告对象
     */
    private void addItems(List<PageCache.AdItem> items, AdFactory<T> factory) {
        AdQueue.AdQueueBuilder builder = new AdQueue.AdQueueBuilder<PageCache.AdItem>();
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + items.size());
        for (int i = 0; i < items.size(); i++) {
            PageCache.AdItem item = items.get(i);
            // Every item is recorded here, including those skipped below, so getCurrentItem can
            // still find its config.
            itemsById.put(item.type, item);
            // A non-positive count gives the item no weight, so no instance is created and it is
            // never picked by the selector.
            if (item.count <= 0) {
                Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", "") + item.type);
                continue;
            }
            T adInstance = (T) factory.create(item, this);
            if (adInstance != null) {
                adsById.put(item.type, adInstance);
                // The item's count becomes its weight in the selector.
                builder.add(item, item.count);
            } else {
                Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", "") + item);
            }
        }
        selector = builder.build();
    }

    /**
     * 选取下一个广告并加载
     */
    private void doLoad(final int cause, final String message, final List<String> urls) {
        // Saved even if this step recurses, so the latest cause is what interceptError sees.
        pendingCode = cause;
        pendingMessage = message;
        PageCache.AdItem item = selector.next();
        AdAvailabilityChecker.CheckResult waitInterval;
        if (item == null) {
            // 当前轮询没有广告选项，尝试选取兜底广告
            Logger2.debug(StringLookup.decode("", ""),
                StringLookup.decode("", "") + fallbackItem + StringLookup.decode("", "") + activeId);
            item = fallbackItem;
            // activeId equal to the fallback type means the fallback was the last ad tried, so it
            // is not retried. Example: fallback type 5 times out, the next pick is null, and 5 ==
            // activeId leads to failAsync and abort(-7).
            if (item == null || activeId == item.type) {
                // 已没有可供选取的广告
                failAsync(cause, message);
                abort(-7);
                return;
            }
        }
        activeId = item.type;
        // The flag tells the checker whether this request carried a URL list; a null result counts
        // as available.
        waitInterval = strategy.checkAvailable(activeId, urls != null);
        if (waitInterval != null && !waitInterval.succeeded) {
            // 该广告当前不可用，记录后选取下一个
            tracker.reportCode(item.type, waitInterval.code);
            // Recursion moves through the selector until an available item, the fallback, or the
            // final failure is reached.
            doLoad(cause, message, urls);
            return;
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + item.type);
        // 广告已就绪则直接选中，否则发起请求并启动超时任务
        if (item.type != PageCache.AdItem.TYPE_UNKNOWN && readyFlags.containsKey(item.type) && readyFlags.get(item.type) && isItemReady(item.type)) {
            final int id = item.type;
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // Posted to the task executor instead of being called directly, so selection completes
            // outside this call chain.
            AdTaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    prepareAd(id);
                }
            });
        } else {
            showItem(posId, item, urls);
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + item.interval);
            // The item's interval is the time allowed before delayedTask moves on to the next ad.
            delayedTask.schedule(item.interval);
        }
    }

    private void reset() {
        // Clearing activeId makes later responses and ready callbacks from the previous ad no
        // longer match.
        activeId = -1;
        delayedTask.cancel();
    }

    /**
     * 校验并选中已就绪的广告
     */
    private void prepareAd(final int id) {
        // Both timers are cancelled first so neither a delayed failure nor the per-ad timeout can
        // fire after a selection decision.
        timer.cancel();
        delayedTask.cancel();
        // Final per-id check for this session; a failure ends the whole request with the checker's
        // code.
        AdAvailabilityChecker.CheckResult checkResult = strategy.checkAvailable(sessionKey, id, urls != null);
        if (!checkResult.succeeded) {
            failAsync(checkResult.code, checkResult.message);
            abort(checkResult.code);
        } else {
            // setCurrentId runs inside notifyShown's callable, so the id is recorded as part of
            // that notification.
            notifyShown(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    setCurrentId(id);
                    return true;
                }
            });
        }
    }

    private void abort(int cause) {
        reset();
        // Every ending path reports its cause to the tracker exactly here.
        tracker.finishReport(cause);
    }

    protected final void load(int cause, String message, List<String> urls) {
        // Any path that advances selection is ignored unless getState() is 1.
        if (1 != getState()) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }
        doLoad(cause, message, urls);
    }

    @Override
    public final void onResponse(AdBidResult result) {
        Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", ""), result,
            StringLookup.decode("", "") + activeId);
        // Only the ad currently being requested may advance selection; responses from others are
        // dropped.
        if (result != null && result.adId == activeId) {
            if (1 != getState()) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            tracker.reportCode(result.type, result.errorCode);
            // The response's result code and message become the cause carried into the next pick.
            load(result.resultCode, result.message, urls);
        }
    }

    @Override
    public final void onReady(int id) {
        Logger2.verbose(StringLookup.decode("", ""),
            StringLookup.decode("", "") + id + StringLookup.decode("", "") + activeId);
        // The flag is set for any id, so an ad that becomes ready while inactive can be selected
        // directly by a later doLoad.
        readyFlags.put(id, true);
        if (1 == getState() && id == activeId) {
            // A true return leaves the ad unselected, and selection does not advance until another
            // callback or the timeout.
            if (interceptError(id, pendingCode, pendingMessage)) {
                return;
            }
            prepareAd(id);
        }
    }

    /**
     * 子类可拦截就绪回调，返回true时不再选中该广告
     */
    protected boolean interceptError(int id, int errorCode, String errorMsg) {
        // Default accepts every ready callback.
        return false;
    }

    /**
     * 当前选中的广告是否可用
     */
    @Override
    public boolean isReady() {
        // Uses the raw currentId without the state check that getCurrentId applies.
        return checkReady(adsById.get(currentId), currentId);
    }

    /**
     * If provide sub ad implementation, then need override
     */
    protected boolean checkReady(T adInstance, int id) {
        if (adInstance == null) {
            return false;
        }
        return adInstance.isReady();
    }


    @Override
    protected boolean loadImpl(String posId, List<String> urls) {
        // An empty string is passed as the extra data.
        return loadImpl(posId, urls, "");
    }

    @Override
    protected boolean loadImpl(String posId, List<String> urls, String extraData) {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + posId);
        // Session-wide check before any per-ad work; the tracker context and request report are
        // recorded whether or not it succeeds.
        AdAvailabilityChecker.CheckResult checkResult = strategy.checkAvailable(sessionKey);
        tracker.setContext(posId, extraData);
        tracker.reportRequest();
        if (!checkResult.succeeded) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + checkResult.message);
            // The failure is delivered 500 ms later through the timer listener instead of
            // synchronously.
            timer.schedule(500L, checkResult);
            // Code -4 is passed to the callback but not to tracker.handleError.
            if (checkResult.code != -4) {
                tracker.handleError(checkResult.code);
            }
        } else {
            // A new request clears the previous selection and the stored position and URLs before
            // the first pick.
            currentId = -1;
            activeId = -1;
            this.posId = posId;
            this.urls = urls;
            timer.cancel();
            delayedTask.cancel();
            // The selector is cleared before the first pick of each request.
            selector.clear();
            doLoad(-1, ErrorMessages.getErrorMessage(-1), urls);
        }
        // Returns true even when the session check failed, because that failure is reported
        // asynchronously.
        return true;
    }

    protected void showItem(String posId, PageCache.AdItem item, List<String> urls) {
        AdInstance instance = adsById.get(item.type);
        // TYPE_UNKNOWN instances get the interval as an int argument, plus the URL list when one
        // was given; other types are loaded with only the position id.
        if (item.type == PageCache.AdItem.TYPE_UNKNOWN) {
            if (urls == null) {
                instance.loadAd(posId, (int) item.interval);
            } else {
                instance.loadAd(posId, (int) item.interval, urls);
            }
        } else {
            instance.loadAd(posId);
        }
    }

    /**
     * 取消加载，记录并结束当前请求
     */
    @Override
    protected void onTimeout() {
        // Cleanup runs through execute; the active ad, if any, is reported with -2 before the
        // request is ended with -2.
        execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                timer.cancel();
                delayedTask.cancel();
                if (activeId != -1) {
                    tracker.reportCode(activeId, -2);
                }
                abort(-2);
                return true;
            }
        });
    }

    @Override
    public void destroy() {
        timer.destroy();
        delayedTask.destroy();
        reset();
        // The state is checked before super.destroy, and the -6 report is sent only if a request
        // is still in progress.
        if (this.tracker != null && 1 == getState()) {
            tracker.finishReport(-6);
        }
        selector.clear();
        super.destroy();
        // Each created instance, including a separately created fallback, is destroyed after the
        // base class.
        Iterator<Integer> iterator = adsById.keySet().iterator();
        while (iterator.hasNext()) {
            int id = iterator.next();
            T loader = adsById.get(id);
            loader.destroy();
        }
    }

    public void loadWithType(String posId) {
        loadAd(posId, adType);
    }

    @Override
    protected boolean load(String posId) {
        // Passing null URLs makes later per-ad checks receive false for the URL flag.
        return loadImpl(posId, null);
    }

    @Override
    public int getCurrentId() {
        // -1 is returned unless getState() is 2 and an ad has been selected.
        if (2 == getState() && currentId != -1) {
            return currentId;
        }
        return -1;
    }

    @Override
    public PageCache.AdItem getCurrentItem() {
        // With no selection this looks up id -1.
        return itemsById.get(getCurrentId());
    }

    @Override
    public void onActiveChange(int type) {
        // Only a change for the selected id triggers onLoaded.
        if (type == getCurrentId()) {
            onLoaded();
        }
    }

    /**
     * 返回当前选中的广告对象
     */
    @Override
    public T getCurrentAd() {
        // Not gated by state, so it can return the ad from an earlier request.
        return adsById.get(currentId);
    }

    /**
     * 标记广告未就绪
     */
    protected void markNotReady(int itemId) {
        readyFlags.put(itemId, false);
    }

    /**
     * 选中广告并结束本次请求
     */
    protected void setCurrentId(int id) {
        Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", "") + id);
        // Cancels the timeout and clears activeId so late callbacks from this request are ignored.
        reset();
        tracker.reportEnd(id);
        // The ready flag is consumed so the same loaded ad is not reused by the next request
        // without another onReady.
        readyFlags.put(id, false);
        currentId = id;
    }

    protected boolean isItemReady(int type) {
        // Routes through checkReady so subclass overrides apply to both current and candidate ads.
        return checkReady(adsById.get(type), type);
    }
}
