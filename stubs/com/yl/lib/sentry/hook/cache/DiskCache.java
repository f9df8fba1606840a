// Stand-in for the privacy-sentry library's key-value cache, kept in the application's SharedPreferences.
package com.yl.lib.sentry.hook.cache;

import android.app.Application;
import android.content.SharedPreferences;

import com.yl.lib.sentry.hook.util.AppContextHolder;

import kotlin.Pair;

public class DiskCache {
    private SharedPreferences prefs() {
        Application app = AppContextHolder.getApplication();
        return app == null ? null : app.getSharedPreferences("privacy_sentry", 0);
    }

    /** Returns (found, value); value is the default when the key is absent. */
    public Pair<Boolean, String> get(String key, String defaultValue) {
        SharedPreferences p = prefs();
        if (p == null || !p.contains(key)) {
            return new Pair<>(false, defaultValue);
        }
        return new Pair<>(true, p.getString(key, defaultValue));
    }

    public void put(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }
}
