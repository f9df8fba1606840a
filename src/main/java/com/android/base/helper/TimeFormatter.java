package com.android.base.helper;

import java.util.Locale;

public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** mm:ss of a count-down. */
    public static String formatMillis(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
