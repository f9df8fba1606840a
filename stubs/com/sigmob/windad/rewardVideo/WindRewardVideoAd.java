// Stand-in for the Sigmob SDK's reward-video ad: holds the request and the bidding notices; no network.
package com.sigmob.windad.rewardVideo;

import com.sigmob.sdk.base.j;
import com.sigmob.sdk.base.m;

import java.util.HashMap;
import java.util.Map;

public class WindRewardVideoAd implements j, m {
    private final WindRewardAdRequest request;
    private final Map<String, Object> lastNotice = new HashMap<>();

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    @Override
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        lastNotice.clear();
        if (info != null) lastNotice.putAll(info);
    }

    @Override
    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lastNotice.clear();
        if (info != null) lastNotice.putAll(info);
    }

    /** The stand-in has no bidding server: its price is zero (in cents). */
    @Override
    public String getEcpm() {
        return "0";
    }
}
