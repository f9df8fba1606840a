// Stand-in for the SDK class that LogRejectedHandler uses (called members only).
package com.ixtavio.cmn.logging;

public class DebugConfig {
    public static boolean isEnabled() { return false;
    }
    public static void enable() {
    }
    public static void reset() {
    }
}
