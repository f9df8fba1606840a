// Stand-in for the device-security SDK's entry: init succeeds and does nothing else.
package com.bytedance.mobsec.metasec.ml;

public final class MCSInitEntry {
    private static volatile boolean initialized;

    private MCSInitEntry() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
