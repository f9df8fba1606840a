// Stand-in for the Noah SDK's list of ADNs whose dependencies the SDK loads itself: none (no plugins).
package com.elravo.sdk.service;

public final class BlockedSlotList {
    private BlockedSlotList() {
    }

    public static boolean isBlocked(int adnId) {
        return false;
    }
}
