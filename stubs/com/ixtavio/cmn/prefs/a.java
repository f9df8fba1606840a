// Stand-in for the common library's obfuscated preference store (cmn/func/util/g keeps its time records in it):
// long values by key in the named shared preferences.
package com.ixtavio.cmn.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class a {
    private final SharedPreferences prefs;

    public a(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public void a(String key, Long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long a(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public Map<String, Long> a() {
        Map<String, Long> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                values.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return values;
    }

    public void a(String key) {
        prefs.edit().remove(key).apply();
    }
}
