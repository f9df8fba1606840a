// Stand-in for the oplus logger's settings holder (called members only): the debug switch is OplusLogger's.
package com.oplus.log;

public final class LogSettings {
    public static boolean isDebugEnabled() {
        return OplusLogger.isDebugEnabled();
    }
}
