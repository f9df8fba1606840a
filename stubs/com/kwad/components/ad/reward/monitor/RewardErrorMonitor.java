// Stand-in for the Kuaishou ad SDK's rewarded-ad error monitor: the error goes to the log.
package com.kwad.components.ad.reward.monitor;

import android.util.Log;

public final class RewardErrorMonitor {
    public static void reportError(boolean reward, int code) {
        Log.d("KsRewardMonitor", "error " + code);
    }
}
