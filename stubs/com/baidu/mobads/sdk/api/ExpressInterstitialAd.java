// Stand-in for the Baidu ad SDK's ExpressInterstitialAd: takes the bidding result notices locally; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private final String adPlaceId;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        if (listener != null) listener.onBiddingResult(true, "0", new HashMap<String, Object>(info));
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        if (listener != null) listener.onBiddingResult(true, "0", new HashMap<String, Object>(info));
    }
}
