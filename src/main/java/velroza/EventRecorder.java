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

    /** Keeps the value that the JSON holds under the key (none removes it). */
    public void record(org.json.JSONObject json, String key) {
        Object value = json.opt(key);
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value.toString()).apply();
        }
    }
}
