// Stand-in for the Noah SDK's string helper (vendor SDK not served).
package com.elravo.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static double parseDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Splits on a literal separator; an empty input gives an empty array. */
    public static String[] split(String s, String separator) {
        if (isEmpty(s)) {
            return new String[0];
        }
        if (isEmpty(separator)) {
            return new String[]{s};
        }
        return s.split(java.util.regex.Pattern.quote(separator));
    }

    /** a * b, rounded half-up to the given scale. */
    public static double multiply(double a, double b, int scale) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** value * unit, rounded half-up to the unit's decimal places. */
    public static double normalize(double value, double unit) {
        BigDecimal u = BigDecimal.valueOf(unit);
        return BigDecimal.valueOf(value).multiply(u).setScale(Math.max(u.scale(), 0), RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean containsItem(Collection<?> items, Object item) {
        return items != null && items.contains(item);
    }

    /** Replaces the field and line separators of the stats log format in a value. */
    public static String transferredWaString(String s) {
        if (s == null) {
            return "";
        }
        return s.replace('\n', ' ').replace('\r', ' ').replace('`', ' ').replace('=', ' ');
    }
}
