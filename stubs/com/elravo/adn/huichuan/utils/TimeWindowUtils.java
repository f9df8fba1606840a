// Stand-in for the huichuan ADN's config helpers (vendor SDK not served).
package com.elravo.adn.huichuan.utils;

import org.json.JSONObject;

public final class TimeWindowUtils {
    private TimeWindowUtils() {
    }

    /** The text as a JSON object, or null where it is none. */
    public static JSONObject parseToJson(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** A value picked at random between the two bounds, in thousandths (the config's ranges are tenths of a
     *  percent once the caller has scaled them). */
    public static float getRangeValue(int min, int max) {
        int low = Math.min(min, max);
        int high = Math.max(min, max);
        return (low + (float) Math.random() * (high - low)) / 1000f;
    }

    /** The hour of the day now (0-23). */
    public static int getHour() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
    }

    /** A draw that passes in the given percent of cases. */
    public static boolean isIntervalAllowed(int percent) {
        return Math.random() * 100 < percent;
    }
}
