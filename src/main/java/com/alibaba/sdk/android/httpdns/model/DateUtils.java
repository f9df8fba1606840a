/*
 * Converts between strings of whole seconds and formatted date text, using one shared
 * SimpleDateFormat whose pattern comes from the string table. Both conversions fall back to the
 * current time when an exception occurs.
 */
package com.alibaba.sdk.android.httpdns.model;

import app.strings.StringLookup;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class DateUtils {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.lookup("", ""));

    /**
     * Returns 0 for null, empty or non-numeric input instead of throwing.
     */
    public static long parseLong(String v) {
        long r = 0;
        if (TextUtils.isEmpty(v)) {
            return r;
        }

        try {
            r = Long.valueOf(v);
        } catch (Exception e) {
        }

        return r;
    }

    static String formatDate(String seconds) {
        String rv;

        try {
            // Seconds to milliseconds: "90" becomes 90000. Non-numeric text formats as 0 ms,
            // because parseLong returns 0 rather than throwing.
            long time = parseLong(seconds) * 1000;
            rv = dateFormat.format(Long.valueOf(time));
        } catch (Exception e) {
            rv = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
        }

        return rv;
    }

    static String parseDate(String dateStr) {
        String rv;
        try {
            // Integer division drops the millisecond part, so "90000 ms" comes back as "90".
            rv = String.valueOf(dateFormat.parse(dateStr).getTime() / 1000);
        } catch (Exception exception) {
            rv = String.valueOf(System.currentTimeMillis() / 1000);
        }

        return rv;
    }

}
