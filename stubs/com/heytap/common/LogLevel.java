// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.common;

public class LogLevel {
    public static int LEVEL_NONE;
    public static int LEVEL_VERBOSE;
}
