// Stand-in for the Qy ad SDK's public reward video ad and its interaction listener.
package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

public interface IQyRewardVideoAd {
    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        /** The reward check: its details, or null when the reward was refused. */
        void onRewardVerify(Map<String, Object> reward);
    }

    boolean isValid();

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    boolean showRewardVideoAd(Activity activity);

    int getAdId();

    Map<String, String> getAdExtra();

    void destroy();
}
