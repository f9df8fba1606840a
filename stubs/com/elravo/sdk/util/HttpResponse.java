// Stand-in for the Noah SDK's soft-failure report (vendor SDK not served): logs a failed expectation.
package com.elravo.sdk.util;

public final class HttpResponse {
    private HttpResponse() {
    }

    public static void fail(String message) {
        AssertUtil.fail(message);
    }
}
