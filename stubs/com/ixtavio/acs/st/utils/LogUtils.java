// Stand-in for the SDK class that StatDatabase uses (called members only).
package com.ixtavio.acs.st.utils;

import android.database.sqlite.SQLiteException;
public class LogUtils {
    public static void error(String arg0, String arg1, SQLiteException arg2) {
    }
    public static void error(String arg0, String arg1, Exception arg2) {
    }
    public static void info(String arg0, String arg1) {
    }
    public static void info(String arg0, String arg1, Exception arg2) {
    }
    public static void debug(String arg0, String arg1) {
    }
    public static void error(String arg0, String arg1) {
    }
    public static void warn(String arg0, String arg1, Exception arg2) {
    }
    public static void warn(String arg0, String arg1) {
    }
}
