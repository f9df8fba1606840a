/*
 * Null-safe emptiness checks in which null and zero length both count as empty; a whitespace-only
 * string is not empty.
 */
package com.meltezo.adsdkgroup.utils;

public class StringUtils2 {

    public static boolean isEmpty(final String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isNotEmpty(final String string) {
        return !isEmpty(string);
    }
}
