package velroza;

import android.content.SharedPreferences;

/** The client's stored settings: values kept in its preferences. */
public class EventRecorder {
    public final SharedPreferences prefs;
    public final Log2.Logger logger;

    public EventRecorder(SharedPreferences prefs, Log2.Logger logger) {
        this.prefs = prefs;
        this.logger = logger;
    }
}
