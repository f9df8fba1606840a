// Stand-in for the statistics SDK's manager as the ad requests read it: its rank is the SDK's version code.
package com.ixtavio.cmn.stat;

public final class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public int getRank() {
        return new StatImpl().getSdkVersionCode();
    }
}
