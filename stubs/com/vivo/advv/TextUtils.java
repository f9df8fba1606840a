// Stand-in for the vivo virtual-view engine's text helper.
package com.vivo.advv;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
