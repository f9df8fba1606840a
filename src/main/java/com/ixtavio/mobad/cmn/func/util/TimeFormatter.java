/*
 * Turns a millisecond duration into a clock-style string using decoded format patterns: an hours
 * form when there is at least one hour, and a minutes-seconds form otherwise.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {

    public final static String formatDuration(long duration) {
        String str = StringLookup.decode("", "");
        // Durations of zero or less, or of a full day (86,400,000 ms) or more, return the default
        // string unformatted.
        if (duration > 0 && duration < 24 * 60 * 60 * 1000) {
            // Leftover milliseconds are truncated. For example, 3,725,000 ms gives 3725 s, which
            // is 1 h 2 min 5 s and uses the hours pattern. 125,000 ms gives 0 h 2 min 5 s and uses
            // the shorter pattern.
            duration = duration / 1000;
            int currentSecond = (int)(duration % 60);
            int currentMinute = (int)(duration / 60 % 60);
            int currentHour = (int)(duration / 3600);
            StringBuilder sbBuilder = new StringBuilder();
            try (Formatter formatter = new Formatter(sbBuilder, Locale.getDefault())) {
                if (currentHour > 0) {
                    str = formatter.format(StringLookup.decode("", ""), currentHour, currentMinute, currentSecond).toString();
                } else {
                    str = formatter.format(StringLookup.decode("", ""), currentMinute, currentSecond).toString();

                }
            }
        }
        return str;
    }
}
