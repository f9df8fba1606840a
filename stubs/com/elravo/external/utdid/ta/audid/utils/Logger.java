// Stand-in for the device-id SDK's short logger (vendor SDK not served): passes on to Logger2.
package com.elravo.external.utdid.ta.audid.utils;

public final class Logger {
    private Logger() {
    }

    public static boolean isDebug() {
        return Logger2.isDebug();
    }

    public static void i(String msg) {
        Logger2.debug("", msg);
    }
}
