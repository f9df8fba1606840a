// Stand-in for the bundled OSS client's clock (vendor SDK not served): reads an http date, keeps the server's offset.
package com.elravo.oss.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    private static volatile long serverOffsetMillis;

    private DateUtil() {
    }

    public static Date parseDate(String value) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(value);
    }

    public static void setServerTime(long serverMillis) {
        serverOffsetMillis = serverMillis - System.currentTimeMillis();
    }
}
