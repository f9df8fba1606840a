// Stand-in for the oplus logger's short logging interface (called members only).
package com.oplus.log;

public interface Logger {
    static boolean isDebugEnabled() {
        return OplusLogger.isDebugEnabled();
    }

    void log(String tag, String msg);
}
