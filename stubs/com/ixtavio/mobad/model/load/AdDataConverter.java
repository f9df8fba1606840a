// Stand-in for the MobAd SDK's converter between an ad response and its cache entry.
package com.ixtavio.mobad.model.load;

import com.ixtavio.mobad.b.message.AdInfo4;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.provider.ad.AdEntity;

import java.util.ArrayList;
import java.util.List;

public class AdDataConverter {

    /** The cached response, with the ads that remain. */
    public AdData2 convert(AdEntity entity) {
        return new AdData2(entity.detail, entity.ads, entity.expireTime);
    }

    /** A cache entry of these ads of the response, for the ad type. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public AdEntity convert(List ads, AdData2 response, int adType) {
        return new AdEntity(adType, response.getSource(), new ArrayList<AdInfo4>(ads), response.getExpireTime());
    }
}
