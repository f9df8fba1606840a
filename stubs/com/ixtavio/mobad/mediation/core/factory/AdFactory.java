// Stand-in for the MobAd SDK's maker of a placement's channel ads: makes the ad of an item, reporting to the loader.
package com.ixtavio.mobad.mediation.core.factory;

import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.cache2.PageCache;

public interface AdFactory<T> {
    T create(PageCache.AdItem item, AdLoader loader);
}
