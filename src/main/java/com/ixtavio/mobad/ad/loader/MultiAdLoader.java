/*
 * Loads ads for one placement from several channel instances and picks one to show. The
 * constructor builds one instance per AdItem through the factory, keyed by type in adMap, and also
 * builds a queue and a bid selector over the same items. loadWithTimeout checks the placement,
 * then loadAllAds asks each eligible channel to load and waits on a latch on a pooled thread,
 * which onResponse and onLoadFailed count down. When the wait ends, fallbackLoad runs on
 * AdTaskExecutor and tries the selector's winner, then the queue, else reports failure or timeout.
 * requestAd records the chosen type in selectedId, which isReady, getCurrentAd and getCurrentIndex
 * read.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.base.BaseAdLoader;
import com.ixtavio.mobad.loader2.RequestTimer;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.service.AdTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MultiAdLoader<T extends AdInstance> extends BaseAdLoader
        implements AdLoader<T> {
    /**
     * Holds only items whose count is above zero, each added with its count; it is cleared before
     * every load that passes the placement check and on destroy.
     */
    private AdQueue<AdItem> adQueue;
    private BidSelector adSelector;
    private AdItem currentAd;
    /**
     * Type key of the chosen channel; -1 means none. loadAllAds resets it, and setSelectedAd sets
     * it.
     */
    private int selectedId = -1;
    /**
     * Replaced on each loadAllAds run. It is null before the first run, so callbacks that arrive
     * earlier touch no latch.
     */
    CountDownLatch loadLatch = null;
    /**
     * Code and message of the latest onResponse. They are not reset between loads, so -1 means no
     * response has been seen yet.
     */
    private int errorCode = -1;
    private String errorMsg = StringLookup.lookup("", "");
    private AdAvailabilityChecker requester;
    private ConfigReporter reporter;
    /**
     * Keyed by result.adId and cleared when a load passes the placement check; markFailed looks
     * entries up by ad type.
     */
    private Map<Integer, AdBidResult> failureInfo;
    String posId;
    private int loadTimeout;
    private int maxAdCount;
    /**
     * One instance per AdItem.type, including the fallback. It is read from callback and pool
     * threads, hence the concurrent map.
     */
    protected Map<Integer, T> adMap;
    protected HashMap<Integer, AdItem> adCacheMap;
    /**
     * Records every listed item, even those whose factory returned null. The fallback is not added
     * here.
     */
    private Map<Integer, AdItem> adItemMap;
    /**
     * Delivers a failed placement check to failAsync after a delay. Any later load or ad request
     * cancels it first, so a stale failure cannot fire after success.
     */
    private RequestTimer<AdAvailabilityChecker.CheckResult> resultDispatcher;

    public MultiAdLoader(String posId, int maxSupport, AdAvailabilityChecker requester, List<AdItem> adItemList, AdItem fallbackAnAd, long reqInterval
            , int timeout, AdFactory<T> factory, AdInstance.AdCallback callback) {
        super(callback);
        this.requester = requester;
        reporter = new ConfigReporter(posId, timeout, reqInterval);
        failureInfo = new HashMap<>();
        this.posId = posId;
        loadTimeout = timeout;
        maxAdCount = maxSupport;
        adMap = new ConcurrentHashMap<>(adItemList.size());
        adCacheMap = new HashMap<>(adItemList.size());
        adItemMap = new HashMap<>(adItemList.size());
        // Must run after the three maps above are created, because it fills them.
        initAds(adItemList, factory);
        // The fallback is registered after the list. If its type already has an instance, that
        // instance is kept and only currentAd moves.
        if (null != fallbackAnAd) {
            registerAd(fallbackAnAd, factory);
        }
        resultDispatcher = new RequestTimer<>(new RequestTimer.Listener<AdAvailabilityChecker.CheckResult>() {
            @Override
            public void onResult(AdAvailabilityChecker.CheckResult result) {
                if (result == null) {
                    return;
                }
                // Appending "" turns a null message into the text "null" rather than passing null
                // on.
                failAsync(result.code, result.message + "");
            }
        });
    }

    private void registerAd(AdItem ad, AdFactory<T> factory) {
        // An existing instance for this type is never replaced, so the factory is not called twice
        // for one type.
        if (adMap.containsKey(ad.type)) {
            currentAd = ad;
            return;
        }

        T instance = (T) factory.create(ad, this);
        if (instance != null) {
            putAd(ad, instance);
            currentAd = ad;
        } else {
            // On a null instance the fallback is left out entirely and currentAd keeps its
            // previous value.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    // Called once the wait for the channels is over: picks a winner, else a loaded loser, else reports the failure.
    private void fallbackLoad(String tag, boolean countdownOk, final List<String> adIdList) {
        // When the state is 5 nothing is chosen or reported. The same guard appears in onResponse,
        // onLoadFailed and the waiting task.
        if (getState() == 5) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        // First choice: the selector's winner among channels that are both ready and available.
        AdItem ad = pickAd(adIdList);
        if (ad != null) {

            requestAd(tag, ad.type, adIdList);
            return;
        }

        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Second choice: the first ready channel found by walking the queue.
        ad = nextAvailable();
        if (ad != null) {

            requestAd(tag, ad.type, adIdList);
            return;
        }

        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + posId);
        // countdownOk is true when every asked channel answered, or when none was asked. It is
        // false after a timeout or interrupt.
        if (countdownOk) {
            // A code of -1 means no channel ever sent a response. The load then fails with -7 and
            // a message built from -1 and the last message.
            if (errorCode == -1) {

                failAsync(-7, errorCode + StringLookup.lookup("", "") + errorMsg);
            } else {

                failAsync(errorCode, errorMsg);
            }
            // The reporter gets -7 whatever code failAsync was given.
            reporter.finishReport(-7);
        } else {
            onTimeout();

            reporter.finishReport(-2);
        }
    }

    private void initAds(final List<AdItem> adItemList, AdFactory<T> factory) {
        List<AdItem> fixedList = new ArrayList<>();
        AdQueue.AdQueueBuilder<AdItem> builder = new AdQueue.AdQueueBuilder<>();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adItemList.size());

        // Items with a null instance stay out of adMap, the queue and the selector. Items with
        // count 0 or less get an instance and join the selector, but never the queue.
        for (int i = 0; i < adItemList.size(); ++i) {
            AdItem adItem = adItemList.get(i);
            adItemMap.put(adItem.type, adItem);
            T ad = (T) factory.create(adItem, this);
            if (ad == null) {

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adItem);
                continue;
            }

            putAd(adItem, ad);
            fixedList.add(adItem);
            if (adItem.count > 0) {
                builder.add(adItem, adItem.count);
            } else {

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adItem.type);
            }
        }

        adQueue = builder.build();
        adSelector = new BidSelector(fixedList);
    }

    /**
     * A null item returns false without a report. An instance that is not ready is reported
     * through markFailed.
     */
    private boolean checkAd(AdItem ad) {
        if (null == ad) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }

        if (hasAd(ad.type)) {
            return true;
        }

        markFailed(ad.type);
        return false;
    }

    /**
     * Returns null only when adMap is null. Otherwise it returns the channels that pass
     * checkAdLoaded, and each check may send a report as a side effect.
     */
    private Map<Integer, T> filterAds(List<String> adIdList) {
        if (adMap == null) {
            return null;
        }
        Map<Integer, T> validAds = new HashMap<>();
        for (Map.Entry<Integer, T> entry : adMap.entrySet()) {

            if (checkAdLoaded(entry.getKey(), adIdList)) {
                validAds.put(entry.getKey(), entry.getValue());
            }
        }
        return validAds;
    }

    private AdItem pickAd(List<String> adIdList) {
        reporter.reportResponse();
        return selectAd(adIdList);
    }

    private void requestAd(String tag, int adType, List<String> adIdList) {
        // Cancelling first keeps a delayed placement failure from firing after this request.
        resultDispatcher.cancel();
        AdAvailabilityChecker.CheckResult result = requester.checkAvailable(posId, adType, adIdList != null);

        // On failure the same code goes to both failAsync and finishReport.
        if (!result.succeeded) {
            failAsync(result.code, result.message);
            reporter.finishReport(result.code);
            return;
        }

        // The selection is recorded only inside the Callable handed to notifyShown.
        notifyShown(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                setSelectedAd(tag, adType);
                return true;
            }
        });
    }

    private AdItem nextAvailable() {

        // The loop tries at most adMap.size() entries. That counts the fallback and count-0 items,
        // not the queue length. With 3 instances where the first two are not ready, two reports
        // are sent and the third item is returned.
        reporter.reportRequest();
        adQueue.clear();
        for (int i = 0; i < adMap.size(); ++i) {
            AdItem ad = adQueue.next();
            if (checkAd(ad)) {
                return ad;
            }
        }
        return null;
    }

    private void markFailed(int adType) {

        // The defaults are code -2 and the type itself. A stored response for this key overrides
        // both with its own type and code.
        int errorCode = -2;
        int adId = adType;
        AdBidResult bidResult = failureInfo.get(adType);
        if (null != bidResult) {
            adId = bidResult.type;
            errorCode = bidResult.errorCode;

        }
        reporter.reportCode(adId, errorCode);
    }

    protected void putAd(AdItem adItem, T ad) {
        adMap.put(adItem.type, ad);
    }

    @Override
    public final void onResponse(AdBidResult result) {
        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), result);
        if (result == null || getState() == 5) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        // Each response overwrites the last code and message, so fallbackLoad only sees the final
        // one.
        errorCode = result.resultCode;
        errorMsg = result.message;
        failureInfo.put(result.adId, result);

        // The field is read once, so the null check and countDown use the same latch even if a new
        // load replaces it.
        CountDownLatch latch = loadLatch;
        if (null != latch) {
            try {
                latch.countDown();
            } catch (Exception e) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result.adId, e);
            }
        }
    }

    protected void notifyAds(String tag, List<Integer> destList, int adCount, List<String> adIdList) {
        if (destList == null || destList.isEmpty()) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        T ad = null;
        for (int adType : destList) {
            ad = adMap.get(adType);
            if (ad == null) {
                continue;
            }

            // Only the TYPE_UNKNOWN channel gets the count and the optional id list; every other
            // channel is loaded with the tag alone.
            if (adType == AdItem.TYPE_UNKNOWN) {
                if (adIdList == null) {
                    ad.loadAd(tag, adCount);
                } else {
                    ad.loadAd(tag, adCount, adIdList);
                }
            } else {
                ad.loadAd(tag);
            }
        }
    }

    /**
     * type is not used here, and a missing instance counts as not ready.
     */
    protected boolean isAdReady(T ad, int type) {
        if (ad == null) {
            return false;
        }

        return ad.isReady();
    }

    protected boolean matchEntry(Map.Entry<Integer, T> entry, T ad, List<String> adIdList) {
        // A specific channel other than the current selection is skipped when it is already in
        // state 2 and ready, so it is not loaded again. TYPE_UNKNOWN and the selected channel
        // always go on to the availability check.
        if ((entry.getKey() != AdItem.TYPE_UNKNOWN) && (selectedId != entry.getKey())) {
            int adState = ad.getState();
            if ((adState == 2) && ad.isReady()) {
                return false;
            }
        }

        AdAvailabilityChecker.CheckResult checkResult = requester.checkAvailable(entry.getKey(), adIdList != null);
        // A null check result counts as unavailable.
        return checkResult != null && checkResult.succeeded;
    }

    protected AdItem selectAd(List<String> adIdList) {

        Map<Integer, T> destList = filterAds(adIdList);
        if (destList != null && destList.size() > 0) {

            return adSelector.selectWinner(destList);
        }

        return null;
    }

    @Override
    public void destroy() {
        // The reporter is finished with -6 only when the state is 1.
        if (reporter != null && getState() == 1) {
            reporter.finishReport(-6);
        }

        adQueue.clear();
        super.destroy();
        for (T ad : adMap.values()) {
            ad.destroy();
        }
    }

    /**
     * Returns true only when the channel is ready and available. A ready but unavailable channel
     * is reported with the check's code; one that is not ready is reported through markFailed.
     */
    protected boolean checkAdLoaded(int adType, List<String> adIdList) {
        if (hasAd(adType)) {
            AdAvailabilityChecker.CheckResult check = requester.checkAvailable(adType, adIdList != null);
            if (check.succeeded) {
                return true;
            }

            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adType + StringLookup.lookup("", "") + check.code);
            reporter.reportCode(adType, check.code);
        } else {
            markFailed(adType);
        }
        return false;
    }

    @Override
    protected boolean loadWithTimeout(String tag, int adId) {
        // The int is forwarded as the count, with no id list and an empty verify id.
        return loadWithTimeout(tag, adId, null);
    }

    @Override
    protected boolean loadWithTimeout(String tag, int adId, List<String> adIdList) {
        return loadWithTimeout(tag, adId, adIdList, "");
    }

    @Override
    protected boolean loadWithTimeout(String tag, int adCount, List<String> adIdList, String verifyId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + tag);
        reporter.setContext(tag, verifyId);
        AdAvailabilityChecker.CheckResult check = requester.checkAvailable(posId);
        // A failed check still returns true. The failure reaches failAsync 500 ms later through
        // resultDispatcher, and code -4 is kept from handleError.
        if (!check.succeeded) {

            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + check.message);
            resultDispatcher.schedule(500L, check);
            if (check.code != -4) {
                reporter.handleError(check.code);
            }
            return true;
        }

        resultDispatcher.cancel();
        adQueue.clear();
        failureInfo.clear();

        // The count is capped by the constructor's maxSupport. For example, a request for 5 with
        // maxSupport 3 loads 3.
        loadAllAds(tag, Math.min(adCount, this.maxAdCount), adIdList);
        return true;
    }

    protected void setSelectedAd(String tag, int adType) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adType);
        selectedId = adType;
        reporter.reportEnd(adType);
    }

    /**
     * matchEntry compares against the previous selection, so selectedId is reset only after this
     * loop.
     */
    protected void loadAllAds(final String tag, final int adCount, final List<String> adIdList) {
        Iterator<Map.Entry<Integer, T>> iterator = adMap.entrySet().iterator();
        List<Integer> readyList = new ArrayList<>();

        while (iterator.hasNext()) {
            Map.Entry<Integer, T> entry = iterator.next();
            T ad = entry.getValue();
            if (ad == null) {

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                continue;
            }

            if (matchEntry(entry, ad, adIdList)) {

                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + entry.getKey());
                readyList.add(entry.getKey());
            }
        }

        selectedId = -1;
        final int listSize = readyList.size();
        // With no eligible channel, fallbackLoad runs at once on the caller's thread with
        // countdownOk true.
        if (listSize <= 0) {

            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            fallbackLoad(tag, true, adIdList);
            return;
        }

        // One count per channel asked to load; the wait ends early once every channel has answered.
        loadLatch = new CountDownLatch(listSize);
        notifyAds(tag, readyList, adCount, adIdList);
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listSize + StringLookup.lookup("", "") + adCount +
                        StringLookup.lookup("", "") + posId);

                try {
                    if (getState() == 5) {
                        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        return;
                    }

                    // Returns true if the count reaches zero within loadTimeout ms. For example,
                    // with a timeout of 3000 and 2 channels where only one answers, it returns
                    // false after 3000 ms and fallbackLoad calls onTimeout.
                    boolean ok = loadLatch.await(loadTimeout, TimeUnit.MILLISECONDS);
                    // fallbackLoad is posted to AdTaskExecutor instead of running on this pool
                    // thread.
                    AdTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            fallbackLoad(tag, ok, adIdList);
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupted wait is handled like a timeout.
                    Logger2.debug("", "", e);
                    AdTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {

                            fallbackLoad(tag, false, adIdList);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean load(String tag) {

        return true;
    }

    @Override
    public final void onLoadFailed(int adType) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adType);
        if (getState() == 5) {

            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        CountDownLatch latch = loadLatch;
        if (null != latch) {
            try {
                latch.countDown();
            } catch (Exception e) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adType, e);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Requires state 2 and a ready selected instance. With selectedId -1 the lookup finds no
        // instance unless some type is -1.
        if (2 != getState()) {
            return false;
        }
        return isAdReady(adMap.get(selectedId), selectedId);
    }

    @Override
    public void onAdClosed(int adType) {
        // When the closed channel is the current one, onLoaded is called again.
        if (adType == getCurrentIndex()) {
            onLoaded();
        }
    }

    protected boolean hasAd(int adType) {
        return isAdReady(adMap.get(adType), adType);
    }

    @Override
    public T getCurrentAd() {
        return adMap.get(selectedId);
    }

    @Override
    public int getCurrentIndex() {
        // Returns -1 unless the state is 2 and a channel has been selected.
        return (2 == getState()) && (selectedId != -1) ? selectedId : -1;
    }

    @Override
    public AdItem getCurrentAdItem() {
        // Returns null when there is no current index, unless some item's type is -1.
        return adItemMap.get(getCurrentIndex());
    }
}
