// Stand-in for the MobAd SDK's ad placement and the listener of its life cycle.
package com.ixtavio.mobad.ad;

public interface AdPlacement {
    interface Listener {
        void onAdReady();

        void onAdShow();

        void onAdFailed(int code, String message);

        void onAdInfo(String info);

        void onAdPlayProgress(long position);
    }
}
