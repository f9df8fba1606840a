package logging;

/** Debug lines of the ad SDK's logger: handed to logcat through {@link LogcatPrinter}, in pieces as long lines need. */
public final class EventNames {
    private static final Printer PRINTER = new LogcatPrinter();

    private EventNames() {
    }

    public static void log(String tag, String message) {
        PRINTER.log(3, tag, message, null);
    }
}
