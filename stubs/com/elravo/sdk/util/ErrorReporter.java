// Stand-in for the Noah SDK's error reporter (vendor SDK not served): logs a failed expectation.
package com.elravo.sdk.util;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void fail(String message) {
        AssertUtil.fail(message);
    }
}
