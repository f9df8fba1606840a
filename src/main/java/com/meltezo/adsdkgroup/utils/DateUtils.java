/*
 * Formats the current system time as a string, using a pattern from StringLookup with the default
 * locale and time zone.
 */
package com.meltezo.adsdkgroup.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.strings.StringLookup;

public class DateUtils {

    /**
     * 得到当前时间
     */
    public static String getCurrentTime() {
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup("", ""));
        String nowTime = sdf.format(dt);
        return nowTime;
    }
}
