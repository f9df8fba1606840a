package elmetix;

import com.tencent.bugly.crashreport.CrashReport;

/** Hands a caught error to the crash report (Bugly) without stopping the app. */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void reportException(Throwable t) {
        try {
            CrashReport.postCatchedException(t);
        } catch (Throwable ignored) {
            // the crash report is not up yet
        }
    }

    public static void reportError(Throwable t) {
        reportException(t);
    }
}
