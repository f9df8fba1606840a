package com.meltezo.adsdkgroup.model.cache.bidding.insert;

import com.meltezo.adsdkgroup.model.CAdData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 竞价得到的插屏广告。
 */
public class InsertBiddingService {
    public static final List<CAdData> bidDataList = new CopyOnWriteArrayList<>();
    private static final InsertBiddingService INSTANCE = new InsertBiddingService();

    public static InsertBiddingService getInstance() {
        return INSTANCE;
    }
}
