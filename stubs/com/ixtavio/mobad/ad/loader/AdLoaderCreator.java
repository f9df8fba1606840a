// Stand-in for the MobAd SDK's maker of a placement's channel loader (called members only): a FirstLoadStrategy
// gets the loader that asks every channel at once and picks the best ready ad (MultiAdLoader), an IndexedLoadStrategy
// the one that tries the channels one after another by weight (AdSessionBase); the strategy's timeout is the wait.
package com.ixtavio.mobad.ad.loader;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.loader.core.strategy.IndexedLoadStrategy;
import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;

import java.util.List;

public final class AdLoaderCreator {
    private AdLoaderCreator() {
    }

    public static <T extends AdInstance> AdLoader<T> create(String posId, MixStrategy strategy, List<AdItem> items,
                                                            AdItem fallback, long interval, AdFactory<T> factory,
                                                            AdAvailabilityChecker checker,
                                                            AdInstance.AdCallback callback) {
        if (strategy instanceof IndexedLoadStrategy) {
            return new AdSessionBase<T>(posId, strategy.timeout, checker, items, fallback, interval, factory,
                    callback) {
            };
        }
        return new MultiAdLoader<>(posId, strategy.timeout, checker, items, fallback, interval, strategy.timeout,
                factory, callback);
    }
}
