// Stand-in for the vivo ad SDK's text helper.
package com.vivo.mobilead.util;

public final class StringHelper {
    private StringHelper() {
    }

    /** Whether the text holds a CJK ideograph. */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
