// Stand-in for the download engine's logger switch: debug logging is off.
package com.ss.android.socialbase.downloader.logger;

public final class Logger {
    private Logger() {
    }

    public static boolean debug() {
        return false;
    }
}
