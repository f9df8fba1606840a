/*
 * Static helpers that write to Android's Log under one shared tag. info always logs, while debug
 * and error log only when the public debugEnabled flag is set, and they prefix each message with
 * the caller's file name and line number from callerLocation.
 */
package app.auth;

import android.util.Log;

import app.auth.Strings.StringLookup;

class DebugLog {
    private static String tag = StringLookup.lookup("", "");
    public static boolean debugEnabled = false;

    public static String callerLocation() {
        // Index 0 of this fresh trace is callerLocation itself and index 1 is debug or error, so
        // index 2 names the code that called debug or error; calling callerLocation directly would
        // report the wrong frame.
        StackTraceElement[] ste = new Throwable().getStackTrace();
        return ste[2].getFileName()+StringLookup.lookup("", "")+ste[2].getLineNumber()+StringLookup.lookup("", "");
    }

    public static void info(String message) {
        if (Thread.currentThread().getStackTrace().length == 0)
            return;
        Log.i(tag, message);
    }

    public static void debug(String message) {
        if(debugEnabled) {
            if (Thread.currentThread().getStackTrace().length == 0)
                return;
            Log.d(tag, callerLocation() + StringLookup.lookup("", "") + message);
        }
    }

    public static void error(String message) {
        if(debugEnabled) {
            if (Thread.currentThread().getStackTrace().length == 0)
                return;
            Log.e(tag, callerLocation() + StringLookup.lookup("", "") + message);
        }
    }
}//DebugLog
