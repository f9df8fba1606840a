// Stand-in for the Noah SDK's assertion helper (vendor SDK not served): logs a failed assertion.
package com.elravo.sdk.util;

public final class AssertUtil {
    private AssertUtil() {
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            fail("assertion failed");
        }
    }

    public static void fail(String message) {
        LogUtil.e("AssertUtil", message);
    }
}
