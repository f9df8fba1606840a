package velroza;

/** The flag an activation request carries while the client's debug tracker is on; none otherwise. */
public final class LogFlag {
    private LogFlag() {
    }

    public static String getValue() {
        return Log2.Tracker.enabled ? "1" : null;
    }
}
