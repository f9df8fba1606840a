// Stand-in for the MobAd SDK's stored position strategies: the encoded position configs by name and their version.
package com.ixtavio.mobad.provider.strategy;

import android.os.Bundle;

public class StrategyInfo {
    public final long broadcastTime;
    public final Bundle bundle;

    public StrategyInfo(long broadcastTime, Bundle bundle) {
        this.broadcastTime = broadcastTime;
        this.bundle = bundle;
    }
}
