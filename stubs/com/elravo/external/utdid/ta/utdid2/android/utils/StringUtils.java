// Stand-in for the device-id SDK's string check (vendor SDK not served).
package com.elravo.external.utdid.ta.utdid2.android.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
