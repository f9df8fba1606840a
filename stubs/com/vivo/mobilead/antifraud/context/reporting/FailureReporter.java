// Stand-in for the anti-fraud SDK's failure upload: logs the request that could not be sent.
package com.vivo.mobilead.antifraud.context.reporting;

import android.util.Log;

public final class FailureReporter {
    private static final FailureReporter INSTANCE = new FailureReporter();

    public static FailureReporter getInstance() {
        return INSTANCE;
    }

    public void report(String body, String tag) {
        Log.w("FailureReporter", String.valueOf(tag) + ": " + (body == null ? 0 : body.length()) + " bytes not sent");
    }
}
