// Stand-in for the Qy ad SDK's public loader interface (not in the first commit): the listeners its callers use.
package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

public interface IQYNative {
    interface RewardVideoAdListener extends AdErrorCallback {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface QYNativeAdListener extends AdErrorCallback {
        void onNativeAdLoad(List<IQyNativeAd> ads);
    }
}
