/*
 * Loads ads one option at a time, keeping one instance per option type, and rebuilds a splash ad
 * when setSize has changed the banner size. setSize raises the pending flag and marks the splash
 * type not ready; while the flag holds, prepareAd makes checkReady refuse the splash ad,
 * interceptError turns its errors into responses, and showItem recreates it through the factory
 * before loading, which clears the flag. setCurrentId defers destroying the previous ad until the
 * next selection or destroy.
 */
package com.ixtavio.mobad.ad.loader;

import android.content.Context;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.resize.ResizableAd;
import com.ixtavio.mobad.cache2.PageCache.AdItem;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SequentialAdCache<T extends AdInstance> extends AdSessionBase<T> implements AdCache<T> {

    private Context context;
    protected AdFactory<T> loader;

    private T current = null;

    private int screenWidth = 0;
    private int screenHeight = 0;
    // true once the size changed, until an ad has been recreated with the new size
    private AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * Ads superseded by setCurrentId, destroyed in one pass by reset.
     */
    private List<T> pendingAds;

    public SequentialAdCache(Context context, String posId, int tryCount,
                             AdAvailabilityChecker optionChecker, List<AdItem> options, AdItem fallbackOption,
                             long showExpiration, AdFactory<T> factory, AdInstance.AdCallback onClose) {
        super(posId, tryCount, optionChecker, options, fallbackOption, showExpiration, factory,
                onClose);
        this.context = context;
        loader = factory;
        pendingAds = new ArrayList<>(options.size());
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Starting size is the full screen width and 57dp converted to pixels.
        screenHeight = ScreenUtils.dpToPx(context, 57.0F);
    }

    /**
     * Destroys every deferred ad and empties the list; an empty list just logs its size.
     */
    private void reset() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pendingAds.size());
        if (!pendingAds.isEmpty()) {
            for (T ad : pendingAds) {
                ad.destroy();
            }
            pendingAds.clear();
        }
    }

    /**
     * True only for the splash type while a new size has not been applied to a recreated instance.
     */
    private boolean prepareAd(int id) {
        return id == AdItem.TYPE_SPLASH && pending.get();
    }

    @Override
    public void setSize(int width, int height) {
        if (width != screenWidth || height != screenHeight) {
            screenHeight = height;
            this.screenWidth = width;
            pending.compareAndSet(false, true);
            // Besides raising the flag, the splash type is marked not ready so the old-size ad is
            // not used.
            markNotReady(AdItem.TYPE_SPLASH);
        }
    }

    @Override
    protected void showItem(String abIdForNonSplash, AdItem item, List<String> cpList) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.type);
        T ad = adsById.get(item.type);
        if (ad != null && getState() != 5) {
            // A splash ad awaiting resize, or an ad in state 2, is rebuilt from this item before
            // loading.
            if (prepareAd(item.type) || ad.getState() == 2) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + item.type + StringLookup.lookup("", "")
                        + loader);
                AdFactory<T> factory = loader;
                // Once destroy has cleared the factory, the item is skipped without loading
                // anything.
                if (factory == null) {
                    return;
                }
                ad = factory.create(item, this);
                if (item.type == AdItem.TYPE_SPLASH && ad instanceof ResizableAd) {
                    // The size is given in dp; the flag stays raised if the new ad does not accept
                    // a size.
                    pending.compareAndSet(true, false);
                    ((ResizableAd) ad).setAdSize(ScreenUtils.pxToDp(context, screenWidth),
                            ScreenUtils.pxToDp(context, screenHeight));
                }
                adsById.put(item.type, ad);
            }
            // The unknown type loads with the item's interval cast to int, plus the cp list when
            // present.
            if (item.type == AdItem.TYPE_UNKNOWN) {
                if (cpList == null) {
                    ad.loadAd(abIdForNonSplash, (int) item.interval);
                } else {
                    ad.loadAd(abIdForNonSplash, (int) item.interval, cpList);
                }
            } else {
                ad.loadAd(abIdForNonSplash);
            }
            return;
        }
        // Reached when no ad exists for this type or the state is 5.
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + ad);
    }

    @Override
    protected boolean interceptError(int id, int code, String msg) {
        // While the splash resize is pending, an error for it is consumed here and reported as a
        // response carrying the id, code and message.
        if (prepareAd(id)) {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + id + StringLookup.lookup("", "") + code
                            + StringLookup.lookup("", "") + msg);
            onResponse(AdBidResult.create(id, id, code, msg));
            return true;
        }
        return super.interceptError(id, code, msg);
    }

    @Override
    protected boolean checkReady(T ad, int id) {
        if (prepareAd(id)) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return false;
        }
        return super.checkReady(ad, id);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the factory makes later showItem calls return before loading.
        loader = null;
        reset();
    }

    @Override
    protected void setCurrentId(int id) {
        // Deferred ads are destroyed before the current one is parked, so only the ad being
        // replaced is kept.
        reset();
        if (current != null) {
            pendingAds.add(current);
        }
        current = adsById.get(id);

        super.setCurrentId(id);
    }
}
