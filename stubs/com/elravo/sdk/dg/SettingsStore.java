// Stand-in for the Noah SDK debug panel's settings (vendor SDK not served): kept in the host's shared preferences.
package com.elravo.sdk.dg;

import android.content.Context;
import android.content.SharedPreferences;

import com.elravo.sdk.business.engine.AdContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SettingsStore {

    private static final String PREFS = "noah_debug_settings";
    private static final String CHECKED = "checked_keys";
    private static final SettingsStore INSTANCE = new SettingsStore();

    private SharedPreferences.Editor editor;

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AdContext.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("the SDK has no context yet");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public List<String> getCheckedKeys() {
        return new ArrayList<>(prefs().getStringSet(CHECKED, new HashSet<String>()));
    }

    public void addCheckedKey(String key) {
        Set<String> keys = new HashSet<>(prefs().getStringSet(CHECKED, new HashSet<String>()));
        keys.add(key);
        prefs().edit().putStringSet(CHECKED, keys).apply();
    }

    public void removeCheckedKey(String key) {
        Set<String> keys = new HashSet<>(prefs().getStringSet(CHECKED, new HashSet<String>()));
        keys.remove(key);
        prefs().edit().putStringSet(CHECKED, keys).apply();
    }

    public String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** Sets a value; {@link #apply} writes the values set. */
    public void set(String key, String value) {
        edit().putString(key, value);
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
