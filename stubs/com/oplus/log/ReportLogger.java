// Stand-in for the oplus logger's level logger (called members only); each level passes on to write().
package com.oplus.log;

public interface ReportLogger extends Logger {
    /** level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error */
    void write(int level, String tag, String msg, boolean console);

    @Override
    default void log(String tag, String msg) {
        write(3, tag, msg, false);
    }

    default void verbose(String tag, String msg, boolean console) {
        write(1, tag, msg, console);
    }

    default void debug(String tag, String msg, boolean console) {
        write(2, tag, msg, console);
    }

    default void info(String tag, String msg, boolean console) {
        write(3, tag, msg, console);
    }

    default void warn(String tag, String msg, boolean console) {
        write(4, tag, msg, console);
    }

    default void error(String tag, String msg, boolean console) {
        write(5, tag, msg, console);
    }

    default void info(String tag, String msg) {
        info(tag, msg, false);
    }

    default void warn(String tag, String msg) {
        warn(tag, msg, false);
    }

    default void error(String tag, String msg) {
        error(tag, msg, false);
    }
}
