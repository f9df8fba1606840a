// Stand-in for the no-crash library's safe-mode switch; this host never enters safe mode on its own.
package com.valririx.nocrash;

public class SafeModeManager {
    private static volatile boolean safeMode;

    public static boolean isSafeMode() {
        return safeMode;
    }
}
