// Stand-in for the Kuaishou ad SDK's load tracer: the trace goes to the log.
package com.kwad.sdk.utils;

import android.util.Log;

public final class LoadTracer {
    public static void trace(String step, String detail) {
        Log.d("KsLoadTracer", step + " " + detail);
    }
}
