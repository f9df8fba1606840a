package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.cache.AdCfVo;
import com.meltezo.adsdkgroup.model.cache.bidding.BidConfigObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端下发的广告策略配置。
 */
public class AdConfig {
    public int strategyId;
    public int uploadDebug;
    public int upCsjData;
    public int gdtENum;
    public int csjENum;
    public int ksENum;
    public int maxrSetNum = 100;
    public List<BidConfigObj> gdtBidPos;
    public List<BidConfigObj> istBidPos;
    /** 按ecpm分组的广告源配置 */
    public Map<Integer, List<AdCfVo>> adCfEcpmVoMap = new HashMap<>();

    public static class CacheConfig {
        public String posId;
    }
}
