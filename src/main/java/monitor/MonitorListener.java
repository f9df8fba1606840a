package monitor;

/** Told of each exposure report's outcome: success with its fields, failure with code and message. */
public interface MonitorListener {
    void onEvent(String event, String category, String value);

    void onEventDetail(String event, String category, String label, String value, String extra);
}
