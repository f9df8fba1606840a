// Stand-in for the Noah SDK's string helper (vendor SDK not served).
package com.elravo.sdk.util;

public final class StringUtil2 {
    private StringUtil2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
