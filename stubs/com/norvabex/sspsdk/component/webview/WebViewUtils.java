// Stand-in for the Qy ad SDK's text and class helpers.
package com.norvabex.sspsdk.component.webview;

public final class WebViewUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Whether a class of this name can be loaded. */
    public static boolean isAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
