// Stand-in for the vivo ad SDK's open log.
package com.vivo.mobilead.util;

public final class VOpenLog {
    private VOpenLog() {
    }

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}
