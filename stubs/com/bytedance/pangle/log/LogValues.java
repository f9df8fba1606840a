// Stand-in for the plugin host's log value formatter: a value as reported text.
package com.bytedance.pangle.log;

import android.util.Log;

public final class LogValues {
    private LogValues() {
    }

    public static String of(Object value) {
        if (value instanceof Throwable) {
            return Log.getStackTraceString((Throwable) value);
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String ofLong(long value) {
        return String.valueOf(value);
    }
}
