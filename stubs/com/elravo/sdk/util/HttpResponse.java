// Stand-in for the Noah SDK's soft-failure report and memory check (vendor SDK not served): logs a failed
// expectation; reads the device's memory use.
package com.elravo.sdk.util;

public final class HttpResponse {
    private HttpResponse() {
    }

    public static void fail(String message) {
        AssertUtil.fail(message);
    }

    /** The device's memory in use as a share of its total (the system's memory info). */
    public static double getMemoryRatio() {
        android.content.Context context = com.elravo.sdk.business.engine.AdContext.getApplicationContext();
        android.app.ActivityManager am = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0d;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem <= 0 ? 0d : (double) (info.totalMem - info.availMem) / info.totalMem;
    }

    /** 1 where the memory use is below the ratio, 2 at it, 3 above it. */
    public static int compareRatio(double maxRatio) {
        return Double.compare(getMemoryRatio(), maxRatio) + 1;
    }
}
