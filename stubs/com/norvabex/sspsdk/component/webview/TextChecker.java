// Stand-in for the Qy ad SDK's text checks.
package com.norvabex.sspsdk.component.webview;

public final class TextChecker {
    public static boolean isEmpty(String s) {
        return WebViewUtils.isEmpty(s);
    }

    /** Text that says something: not blank. */
    public static boolean isValid(String s) {
        return !WebViewUtils.isBlank(s);
    }
}
