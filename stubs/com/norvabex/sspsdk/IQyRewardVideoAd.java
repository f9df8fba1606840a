// Stand-in for the Qy ad SDK's reward video ad interface (not in the first commit).
package com.norvabex.sspsdk;

public interface IQyRewardVideoAd {
    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRewardVerify(java.util.Map<String, Object> extra);
    }
}
