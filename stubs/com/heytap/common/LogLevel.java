// Stand-in for the heytap network library's log level (called members only).
package com.heytap.common;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_NONE
}
