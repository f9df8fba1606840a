// Stand-in for the MobAd SDK's loader that keeps each request's result list in memory, by request id (called members
// only): the list loader of a draw placement. A load asks every channel ad at once (the strategy's order plays no part
// here); the first channel that answers with its list is the chosen one and the callback is told the ad is loaded;
// when every channel has failed, the last failure is told. A load the availability check refuses fails at once.
package com.ixtavio.mobad.ad.loader;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryListStore<T extends DrawAd, P> implements ListProvider<T, P> {
    public final Map<Integer, List> resultMap = new ConcurrentHashMap<>();

    private final String posId;
    private final AdAvailabilityChecker checker;
    private final AdInstance.AdCallback callback;
    private final Map<Integer, T> ads = new ConcurrentHashMap<>();
    private final Map<Integer, AdItem> items = new ConcurrentHashMap<>();
    private volatile int state;
    private volatile int current = -1;
    private volatile int pending;

    public MemoryListStore(String posId, MixStrategy strategy, List<AdItem> itemList, AdItem fallback, long interval,
                           AdFactory<T> factory, AdAvailabilityChecker checker, AdInstance.AdCallback callback) {
        this.posId = posId;
        this.checker = checker;
        this.callback = callback;
        for (AdItem item : itemList) {
            addAd(item, factory);
        }
        if (fallback != null) {
            addAd(fallback, factory);
        }
    }

    private void addAd(AdItem item, AdFactory<T> factory) {
        if (ads.containsKey(item.type)) {
            return;
        }
        T ad = factory.create(item, this);
        if (ad != null) {
            ads.put(item.type, ad);
            items.put(item.type, item);
        }
    }

    @Override
    public void loadAd(String requestId, int timeoutMills, List<String> activeXList, String account) {
        if (state == 5) {
            return;
        }
        AdAvailabilityChecker.CheckResult check = checker.checkAvailable(posId);
        if (!check.succeeded || ads.isEmpty()) {
            callback.onFailed(check.code, check.message);
            return;
        }
        state = 1;
        current = -1;
        resultMap.clear();
        pending = ads.size();
        for (T ad : ads.values()) {
            if (activeXList == null) {
                ad.loadAd(requestId, timeoutMills);
            } else {
                ad.loadAd(requestId, timeoutMills, activeXList);
            }
        }
    }

    @Override
    public synchronized void onResult(AdBidResult result) {
        if (state != 1) {
            return;
        }
        pending--;
        if (pending <= 0) {
            state = 0;
            callback.onFailed(result.resultCode, result.message);
        }
    }

    @Override
    public synchronized void onChannelSuccess(int channel) {
        if (state != 1) {
            return;
        }
        current = channel;
        state = 2;
        callback.onLoaded();
    }

    @Override
    public void onChannelComplete(int channel) {
        if (channel == current) {
            callback.onFinished();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<P> getList() {
        return current == -1 ? null : resultMap.get(current);
    }

    @Override
    public T getCurrentAd() {
        return ads.get(current);
    }

    @Override
    public AdItem getCurrentItem() {
        return items.get(current);
    }

    @Override
    public int getCurrentIndex() {
        return current;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void destroy() {
        state = 5;
        for (T ad : ads.values()) {
            ad.destroy();
        }
    }
}
