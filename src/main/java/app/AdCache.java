package app;

import com.meltezo.adsdkgroup.model.AdEntity;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    private Map<String, AdEntity> ads;
    private static AdCache instance;

    private AdCache() {
        if (this.ads == null) {
            this.ads = new HashMap<>();
        }

    }

    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }

        return instance;
    }

    public synchronized void putAd(String key, AdEntity adEntity) {
        this.ads.put(key, adEntity);
    }

    public AdEntity getAd(String key) {
        return this.ads.containsKey(key) ? (AdEntity) this.ads.get(key) : null;
    }

    public AdEntity.AdInfo nextAdInfo(AdEntity adEntity, String key) {
        if (adEntity != null && adEntity.adIdList != null && !adEntity.adIdList.isEmpty()) {
            int adId;
            // Takes ids off the cached list, skipping zeros; the entry is dropped once its list is used up
            for (adId = this.ads.get(key).adIdList.remove(0); adId == 0; adId = this.ads.get(key).adIdList.remove(0)) {
                if (adEntity.adIdList.isEmpty()) {
                    this.ads.remove(key);
                    return null;
                }
            }

            if (adEntity.adInfo != null) {
                AdEntity.AdInfo adInfo = adEntity.adInfo.get(String.valueOf(adId));
                if (adInfo != null) {
                    adInfo.currentId = adId;
                    if (((AdEntity) this.ads.get(key)).adIdList.isEmpty()) {
                        this.ads.remove(key);
                    }

                    return adInfo;
                }
            }
        }

        return null;
    }

    public void clear() {
        if (this.ads != null) {
            this.ads.clear();
        }

    }

    public AdEntity.AdInfo getAdInfo(AdEntity adEntity, int currentId) {
        if (adEntity != null && adEntity.adInfo != null) {
            AdEntity.AdInfo adInfo = adEntity.adInfo.get(String.valueOf(currentId));
            if (adInfo != null) {
                adInfo.currentId = currentId;
                return adInfo;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
