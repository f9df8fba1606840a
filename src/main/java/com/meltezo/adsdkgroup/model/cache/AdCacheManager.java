package com.meltezo.adsdkgroup.model.cache;

import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频广告缓存：按广告位分组，取价格最高的一条。
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<Integer, List<CAdVideoData>> videoCacheMapList = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public Map<Integer, List<CAdVideoData>> getVideoCacheMapList() {
        return videoCacheMapList;
    }

    public synchronized CAdVideoData getMaxEcpmAd() {
        CAdVideoData best = null;
        for (List<CAdVideoData> list : videoCacheMapList.values()) {
            for (CAdVideoData data : list) {
                if (best == null || data.getECPM() > best.getECPM()) {
                    best = data;
                }
            }
        }
        return best;
    }

    /** 在给定时机检查缓存：移除已展示或失效（无广告对象）的缓存。 */
    public static void startExpToLoad(CacheEventType type) {
        for (List<CAdVideoData> list : INSTANCE.videoCacheMapList.values()) {
            Iterator<CAdVideoData> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().getConfig() == null) {
                    it.remove();
                }
            }
        }
    }
}
