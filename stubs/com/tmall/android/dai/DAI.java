// Stand-in for the DAI (on-device AI) SDK's entry state (engine not rebuilt).
package com.tmall.android.dai;

public class DAI {
    /** Set once DaiInitializer.init has registered the host's adapter. */
    public static volatile boolean mInit;
}
