package com.android.base.helper;

import java.util.Calendar;

/** Day counting for the "ask again after some days" rules. */
public final class DateHelper {

    private static final DateHelper INSTANCE = new DateHelper();

    public static DateHelper get() {
        return INSTANCE;
    }

    /** The current day as a day number (days since the epoch, local time). */
    public int currentDay() {
        Calendar c = Calendar.getInstance();
        long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return (int) (local / 86_400_000L);
    }
}
