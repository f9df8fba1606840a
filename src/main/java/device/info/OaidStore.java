package device.info;

import android.content.Context;
import android.content.SharedPreferences;

/** The OAID values kept across starts, in the app's preferences. */
final class OaidStore {
    private static final String FILE = "device_oaid";
    private final SharedPreferences prefs;

    private OaidStore(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static OaidStore of(Context context) {
        return new OaidStore(context);
    }

    String get(String key) {
        return prefs.getString(key, "");
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
