// Stand-in for the MobAd SDK's material requester interface (AdRequestDispatcher implements it; called members only).
package com.ixtavio.mobad.model.track;

import com.ixtavio.mobad.model.cache.AdKey;
import com.ixtavio.mobad.model.data.CustomInfoData;

import java.util.Set;

public interface AdRequester {

    boolean requestAds(Set<AdKey> keys, UrlParams params);

    boolean requestAds(Set<AdKey> keys, UrlParams params, CustomInfoData customInfoData);
}
