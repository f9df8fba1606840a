/*
 * Static logging front end that checks a shared enabled flag and a minimum level before passing
 * messages to one shared Printer, by default a LogcatPrinter. Each method fixes a priority (3
 * debug, 4 info, 5 warn, 6 error) and uses either the shared tag or a tag supplied by the caller.
 */
package logging;

import app.strings.StringLookup;

public final class Logger2 {
    static {
        // Return value is not used
        StringLookup.lookup("", "");
    }

    private static Printer printer = new LogcatPrinter();
    private static String tag = StringLookup.lookup("", "");
    private static boolean enabled = false;
    /**
     * Calls pass only when their priority is at least this value, so with 10 a level 6 error call
     * is filtered out.
     */
    private static int minLevel = 10;

    public static void debug(String message) {
        if (isLoggable(3)) {
            printer.log(3, tag, message, null);
        }
    }

    public static void debugWithTag(String customTag, String message) {
        if (isLoggable(3)) {
            printer.log(3, customTag, message, null);
        }
    }

    public static void error(String message) {
        if (isLoggable(6)) {
            printer.log(6, tag, message, null);
        }
    }

    public static void errorWithTag(String customTag, String message) {
        if (isLoggable(6)) {
            printer.log(6, customTag, message, null);
        }
    }

    public static void errorWithThrowable(Throwable throwable) {
        if (isLoggable(6)) {
            // Passes a null message, so the printer logs the stack trace alone.
            printer.log(6, tag, null, throwable);
        }
    }

    public static void infoWithTag(String customTag, String message) {
        if (isLoggable(4)) {
            printer.log(4, customTag, message, null);
        }
    }

    /**
     * All three conditions must hold; a null printer or a disabled logger silences every method.
     */
    private static boolean isLoggable(int level) {
        return printer != null && enabled && level >= minLevel;
    }

    public static void warn(String message) {
        if (isLoggable(5)) {
            printer.log(5, tag, message, null);
        }
    }
}
