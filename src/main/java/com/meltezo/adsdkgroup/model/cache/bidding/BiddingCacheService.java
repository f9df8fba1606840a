package com.meltezo.adsdkgroup.model.cache.bidding;

import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 竞价得到的视频广告。
 */
public class BiddingCacheService {
    private static final BiddingCacheService INSTANCE = new BiddingCacheService();
    public final List<CAdVideoData> bidDataList = new CopyOnWriteArrayList<>();

    public static BiddingCacheService getInstance() {
        return INSTANCE;
    }

    /** 竞价广告中的最高价，没有时为0。 */
    public double getMaxEcpm() {
        double max = 0;
        for (CAdVideoData data : bidDataList) {
            if (data.getECPM() > max) {
                max = data.getECPM();
            }
        }
        return max;
    }
}
