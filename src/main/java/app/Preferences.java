package app;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK layer's own settings store: switches and overridden app ids, set up once by AdSdkManager. */
public final class Preferences {
    private static final String NAME = "ad_sdk_prefs";
    private static SharedPreferences prefs;

    private Preferences() {
    }

    public static void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs == null ? def : prefs.getBoolean(key, def);
    }

    public static String getString(String key) {
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }
}
