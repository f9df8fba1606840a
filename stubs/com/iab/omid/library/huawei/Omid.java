// Stand-in for the OM SDK (Huawei build): activation state.
package com.iab.omid.library.huawei;

public final class Omid {
    private static volatile boolean active;

    public static boolean isActive() {
        return active;
    }
}
