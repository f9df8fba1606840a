/*
 * Keeps one ad instance per option type and loads them in batches, recreating a splash ad with the
 * current banner size whenever setSize has changed it. setSize raises the pending flag, and
 * markFailed reports a splash id as unusable while that flag holds, so isAdReady rejects it and
 * notifyAds rebuilds it through the factory, which clears the flag. setSelectedAd keeps the
 * previously selected ad alive in pendingAds until the next selection or destroy, and only then
 * destroys it. After destroy the factory reference is null, so no further ads are created.
 */
package com.ixtavio.mobad.ad.loader;

import android.content.Context;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.resize.ResizableAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MappedAdCache<T extends AdInstance> extends MultiAdLoader<T> implements AdCache<T> {

    private Context context;
    protected AdFactory<T> loader;

    /**
     * Ad chosen by the last setSelectedAd call; it is moved to pendingAds on the following
     * selection.
     */
    private T current;

    private int screenWidth = 0;
    private int screenHeight = 0;
    // true once the size changed, until an ad has been recreated with the new size
    private AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * Ads replaced by a newer selection, destroyed together on the next selection or on destroy.
     */
    private List<T> pendingAds;

    public MappedAdCache(Context context, String posId, int mainType, AdAvailabilityChecker optionChecker,
                         List<AdItem> options, AdItem fallbackOption, long showExpiration, int numberOfRequests,
                         AdFactory<T> loader, AdInstance.AdCallback onClose) {
        super(posId, mainType, optionChecker, options, fallbackOption, showExpiration, numberOfRequests, loader,
                onClose);
        this.context = context;
        this.loader = loader;
        pendingAds = new ArrayList<>(options.size());
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The default size is the full screen width and 57dp in pixels, so a setSize call with
        // exactly these values does not flag a recreation.
        screenHeight = ScreenUtils.dpToPx(context, 57.0F);
    }

    /**
     * Destroys and forgets every ad deferred by setSelectedAd; does nothing when none are waiting.
     */
    private void nextAvailable() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pendingAds.size());
        if (!pendingAds.isEmpty()) {
            for (T ad : pendingAds) {
                ad.destroy();
            }
            pendingAds.clear();
        }
    }

    /**
     * True only for the splash type while a size change has not yet been applied to a recreated
     * ad.
     */
    private boolean markFailed(int id) {
        return id == AdItem.TYPE_SPLASH && pending.get();
    }

    @Override
    public void setSize(int width, int height) {
        if (width != screenWidth || height != screenHeight) {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + width + StringLookup.lookup("", "") + height);
            screenHeight = height;
            screenWidth = width;
            // For example, a 1080 px wide screen getting setSize(1080, 150) differs in height, so
            // the flag is raised and the next splash load rebuilds its ad.
            pending.compareAndSet(false, true);
        }
    }

    /**
     * Both maps are keyed by option type, so a later option of the same type replaces the earlier
     * ad and option.
     */
    @Override
    protected void putAd(AdItem option, T ad) {
        adMap.put(option.type, ad);
        adCacheMap.put(option.type, option);
    }

    @Override
    protected void notifyAds(String abIdForNonSplash, List<Integer> idList, int sliceCount, List<String> cpList) {
        // Nothing is loaded for an empty or null id list, or while the state is 5.
        if (idList != null && !idList.isEmpty() && getState() != 5) {
            for (Integer entryId : idList) {
                int id = entryId;
                T ad = adMap.get(id);
                if (ad == null) {
                    continue;
                }
                // A splash ad with a stale size, or an ad in state 2, is replaced by a fresh
                // instance before loading.
                if (markFailed(id) || ad.getState() == 2) {
                    Logger2.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + id + StringLookup.lookup("", "")
                                    + loader);
                    AdItem option = adCacheMap.get(id);
                    AdFactory<T> factory = loader;
                    // After destroy the factory is null, so the old instance is kept and loaded as
                    // it is.
                    if (factory != null) {
                        ad = factory.create(option, this);
                        if (option != null && option.type == AdItem.TYPE_SPLASH && ad instanceof ResizableAd) {
                            // The flag is cleared only when the new splash ad accepts a size,
                            // which is converted from pixels to dp.
                            pending.compareAndSet(true, false);
                            ((ResizableAd) ad).setAdSize(ScreenUtils.pxToDp(context, screenWidth),
                                    ScreenUtils.pxToDp(context, screenHeight));
                        }
                        adMap.put(id, ad);
                    }
                }
                // Only the unknown type receives the slice count, plus the cp list when one is
                // given; all other types load with the id alone.
                if (id == AdItem.TYPE_UNKNOWN) {
                    if (cpList == null) {
                        ad.loadAd(abIdForNonSplash, sliceCount);
                    } else {
                        ad.loadAd(abIdForNonSplash, sliceCount, cpList);
                    }
                } else {
                    ad.loadAd(abIdForNonSplash);
                }

            }
        } else {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    @Override
    protected boolean isAdReady(T ad, int id) {
        if (markFailed(id)) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return false;
        }
        return super.isAdReady(ad, id);
    }

    @Override
    protected boolean matchEntry(Map.Entry<Integer, T> entry, T ad, List<String> cpList) {
        if (entry != null) {
            if (!MobAdManager2.getSdkConfig().isEnabled(entry.getKey())) {
                return false;
            }
            // A splash entry that would not otherwise match still counts as a match while its
            // resize is pending; types disabled in the SDK config never match.
            if ((!super.matchEntry(entry, ad, cpList) && markFailed(entry.getKey()))) {
                Logger2.verbose(StringLookup.lookup("", ""),
                        StringLookup.lookup("",
                                ""));
                return true;
            }
        }
        return super.matchEntry(entry, ad, cpList);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the factory stops notifyAds from creating further instances.
        loader = null;
        if (!adCacheMap.isEmpty()) {
            adCacheMap.clear();
        }
        nextAvailable();
    }

    @Override
    protected void setSelectedAd(String abIdForNonSplash, int id) {
        // Earlier deferred ads are destroyed first, so at most the ad being replaced stays alive
        // beside the new selection.
        nextAvailable();
        if (current != null) {
            pendingAds.add(current);
        }
        current = adMap.get(id);

        super.setSelectedAd(abIdForNonSplash, id);
    }
}
