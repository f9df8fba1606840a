// Stand-in for the Noah SDK's developer toggles: the debug panel is off, so there is nothing to set up.
package com.elravo.dev;

public final class DevToggle {
    private static volatile boolean ready;

    private DevToggle() {
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setup() {
        ready = true;
    }

    /** Records an ADN's answer for the debug panel, which is off: nothing is kept. */
    public static void recordResult(android.content.Context context, String slotKey, String slotId, int adnId, String placementId,
                                    String response, String userAgent, String requestId, String title) {
    }
}
