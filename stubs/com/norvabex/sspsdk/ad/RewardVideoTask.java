// Stand-in for the Qy ad SDK's task that hands a loaded reward video ad to the load's listener.
package com.norvabex.sspsdk.ad;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;

final class RewardVideoTask implements Runnable {
    private final IQYNative.RewardVideoAdListener listener;
    private final IQyRewardVideoAd ad;

    RewardVideoTask(IQYNative.RewardVideoAdListener listener, IQyRewardVideoAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        listener.onRewardVideoAdLoad(ad);
    }
}
