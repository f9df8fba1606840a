package com.meltezo.adsdkgroup.model.cache;

import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.task.AdConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插屏（图片）广告缓存：缓存的广告与每种广告类型的缓存代码位。
 */
public class IstImageAdCacheManager {
    public static final Map<String, CAdData> videoCacheMap = new ConcurrentHashMap<>();
    private static final IstImageAdCacheManager INSTANCE = new IstImageAdCacheManager();
    private final Map<Integer, AdConfig.CacheConfig> cacheConfigs = new ConcurrentHashMap<>();

    public static IstImageAdCacheManager getInstance() {
        return INSTANCE;
    }

    public Map<Integer, AdConfig.CacheConfig> getCacheConfigs() {
        return cacheConfigs;
    }
}
