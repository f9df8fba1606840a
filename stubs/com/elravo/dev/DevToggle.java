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
}
