// Stand-in for the SDK class that ContentProviderChecker uses (called members only).
package com.ixtavio.cmn.an.log;

public class Logger {
    public static void verbose(String arg0, String arg1, Exception arg2) {
    }
    public static <R> R debug(String arg0, String arg1) { return null;
    }
    public static void info(String arg0, String arg1, Exception arg2) {
    }
    public static void verbose(String arg0, String arg1, Throwable arg2) {
    }
    public static void verbose(String arg0, String arg1) {
    }
    public static <R> R info(String arg0, String arg1) { return null;
    }
    public static void debug(String arg0, String arg1, Exception arg2) {
    }
}
