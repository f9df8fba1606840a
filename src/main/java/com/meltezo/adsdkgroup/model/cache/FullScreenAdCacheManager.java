package com.meltezo.adsdkgroup.model.cache;

import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全屏视频广告缓存，键为广告位。
 */
public class FullScreenAdCacheManager {
    private static final FullScreenAdCacheManager INSTANCE = new FullScreenAdCacheManager();
    private final Map<String, CAdVideoData> hmap = new ConcurrentHashMap<>();

    public static FullScreenAdCacheManager getInstance() {
        return INSTANCE;
    }

    public Map<String, CAdVideoData> getHmap() {
        return hmap;
    }
}
