// Stand-in for the SDK class that ThreadPoolManager uses (called members only).
package com.ixtavio.cmn.an.log;

public class LogTool {
    public static void info(String arg0, String arg1, Exception arg2) {
    }
    public static void verbose(String arg0, String arg1) {
    }
    public static void info(String arg0, String arg1) {
    }
    public static void info(String arg0, String arg1, Throwable arg2) {
    }
}
