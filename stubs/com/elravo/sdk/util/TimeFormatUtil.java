// Stand-in for the Noah SDK's time formatter (vendor SDK not served).
package com.elravo.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    public static String formatTimeStamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
