// Stand-in for the ad download library's error reporter: writes to the system log.
package com.ss.android.downloadlib.log;

import android.util.Log;

public final class ErrorLogger {
    private static final String TAG = "DownloadLib";
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void logErrorMessage(boolean report, String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void logMessage(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void logThrowable(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public void logException(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
