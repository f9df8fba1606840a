/*
 * Holds up to two network ads, a primary and a secondary, each stamped with the time it was
 * stored, and drops a slot 2 minutes (120000 ms) after its stamp. offerAd expires stale slots,
 * fills the first free position and reports how full the buffer is. releaseAd runs on a background
 * thread: it clears the primary if it is the given ad, then asks any secondary to load again with
 * its own callback. Both methods lock on the instance, so their slot changes never interleave.
 */
package com.elravo.sdk.business.cache;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.AdnAdBase;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ThreadUtils;

public class AdBufferCache {

    /**
     * 过期时间 2min
     */
    private static final long CACHE_TTL_MS = 1000 * 60 * 2;

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    @Nullable
    private AdnAdBase primaryAd;
    @Nullable
    private AdnAdBase secondaryAd;

    private long primaryTimestamp;

    private long secondaryTimestamp;

    public void releaseAd(@NonNull final AdnAdBase adnAd) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Locks the same instance monitor that synchronized offerAd uses.
                synchronized (AdBufferCache.this) {
                    // Compared by reference; a different ad leaves the primary in place and is
                    // only logged.
                    if (primaryAd == adnAd) {
                        primaryAd = null;
                    } else {
                        LogUtil.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnAd);
                    }
                    if (secondaryAd != null) {
                        LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        secondaryAd.loadAd(secondaryAd.getAdCallBack());
                    } else {
                        LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }
            }
        });
    }

    /**
     * @return -1，主副缓存均已占用；1，仅主缓存中有广告；0，主副缓存中均有广告
     */
    public synchronized int offerAd(@NonNull AdnAdBase adnAd) {
        // Expiry is checked only here: an ad stored at t=0 is dropped by the first offer made
        // after t=120000 ms.
        if ((System.currentTimeMillis() - primaryTimestamp) > CACHE_TTL_MS) {
            primaryAd = null;
        }
        if ((System.currentTimeMillis() - secondaryTimestamp) > CACHE_TTL_MS) {
            secondaryAd = null;
        }
        // Both slots are still fresh, so the new ad is not stored.
        if (primaryAd != null && secondaryAd != null) {
            return -1;
        }
        if (primaryAd == null) {
            // If only the secondary survived, it moves up to primary and the new ad takes the
            // secondary slot; both stamps restart, so the moved ad gets a fresh 2 minutes.
            if (secondaryAd != null) {
                primaryAd = secondaryAd;
                secondaryAd = adnAd;
                primaryTimestamp = System.currentTimeMillis();
                secondaryTimestamp = System.currentTimeMillis();
            } else {
                primaryAd = adnAd;
                primaryTimestamp = System.currentTimeMillis();
            }
        } else {
            secondaryAd = adnAd;
            secondaryTimestamp = System.currentTimeMillis();
        }
        // 当前缓存池中有一个广告可用
        return (primaryAd != null && secondaryAd == null) ? 1 : 0;
    }

}
