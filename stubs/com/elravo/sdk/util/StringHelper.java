// Stand-in for the Noah SDK's string helper (vendor SDK not served).
package com.elravo.sdk.util;

public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
