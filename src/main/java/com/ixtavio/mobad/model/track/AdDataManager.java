/*
 * Keeps one process-wide instance that reads and writes cached ad entities per slot. getAdData
 * looks up the cached entity for a slot, rejects it when its ad type is set and differs from the
 * requested one, and converts it to an AdData2. cacheAds converts a result list back into an
 * entity inside a Runnable handed to ThreadPoolManager, stores it under the slot, and can pass the
 * first item to the material preloader. Both paths share the AdEntityCache and AdDataConverter
 * that the private constructor creates once.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.load.AdDataConverter;
import com.ixtavio.mobad.model.load.MaterialPreloader;
import com.ixtavio.mobad.model.request.Preloader;
import com.ixtavio.mobad.provider.ad.AdEntity;
import com.ixtavio.mobad.provider.ad.AdEntityCache;

import java.util.List;

public class AdDataManager<T> {

    /**
     * Volatile, so a thread taking the unlocked fast path in getInstance sees a fully constructed
     * object rather than a partly written one.
     */
    private static volatile AdDataManager instance;
    private Context context;
    private AdEntityCache adProvider;
    private AdDataConverter dataConverter;
    private Preloader reporter;

    private AdDataManager(Context context) {
        this.context = context;
        adProvider = new AdEntityCache(context);
        dataConverter = new AdDataConverter();
        reporter = new MaterialPreloader();
    }

    /**
     * Only the context from the first call that creates the instance is kept; later calls get the
     * same object, and their context argument is ignored.
     */
    public static final AdDataManager getInstance(Context context) {
        if (null != instance) {
            return instance;
        }

        synchronized (AdDataManager.class) {
            if (null == instance) {
                instance = new AdDataManager(context);
            }
        }
        return instance;
    }

    public AdData2 getAdData(String adSlot, int adType) throws Exception {
        AdEntity adEntity = adProvider.getEntity(adSlot);
        if (adEntity == null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + adSlot);
            return null;
        }
        // An entity type of -1 matches any requested type: a cached 2 with a requested 3 returns
        // null, while a cached -1 with a requested 3 is converted.
        if (-1 != adEntity.adType && adEntity.adType != adType) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + adEntity.adType
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adType
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adSlot);
            return null;
        }
        AdData2 adData = dataConverter.convert(adEntity);
        return adData;
    }

    public void cacheAds(final AdSession session, final String adSlot, final AdData2 tpl,
            final List<T> list, final int adType, final boolean needReport) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + ((list == null) ? 0 : list.size()));
        // A null or empty list is logged as size 0, and nothing is cached or preloaded.
        if (list != null && list.size() > 0) {
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    // Any exception from conversion, storing or preloading is caught and logged
                    // here, so cacheAds itself never reports a failure to its caller.
                    try {
                        AdEntity adEntity = dataConverter.convert(list, tpl, adType);
                        adProvider.putEntity(adSlot, adEntity);
                        if (needReport) {
                            // Preloading receives only the first list item, and only after the
                            // entity has been stored under the slot.
                            reporter.preload(session, list.get(0), adType);
                        }
                    } catch (Exception e) {
                        Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
                    }
                }
            });
        }
    }
}
