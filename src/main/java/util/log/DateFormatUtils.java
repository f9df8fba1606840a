/*
 * Formats an epoch-millisecond time with a caller-supplied SimpleDateFormat pattern, in the
 * default time zone and locale.
 */
package util.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    public static String formatTime(long time, String format) {
        Calendar calendar = Calendar.getInstance();


        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();

        // A new formatter is built on each call; an invalid pattern throws
        // IllegalArgumentException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }
}
