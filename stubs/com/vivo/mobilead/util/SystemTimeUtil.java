// Stand-in for the vivo ad SDK's time helper.
package com.vivo.mobilead.util;

public final class SystemTimeUtil {
    private SystemTimeUtil() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Seconds since the epoch. */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** The ad type (channel) as the text the reports carry. */
    public static String getAdType(int channel) {
        return String.valueOf(channel);
    }
}
