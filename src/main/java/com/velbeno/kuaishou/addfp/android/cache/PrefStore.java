/*
 * Wraps one SharedPreferences file opened with mode 0 (private) and a single shared editor,
 * reading and writing one string record and one boolean flag whose keys come from StringLookup.
 */
package com.velbeno.kuaishou.addfp.android.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefStore(Context context) {
        try {
            prefs = context.getSharedPreferences(StringLookup.lookup("", ""), 0);
            editor = prefs.edit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void putRecord(String value) {
        editor.putString(StringLookup.lookup("", ""), value);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * Defaults to true when the flag was never written.
     */
    public boolean isEnabled() {
        return prefs.getBoolean(StringLookup.lookup("", ""), true);
    }

    public String getRecord() {
        return prefs.getString(StringLookup.lookup("", ""), "");
    }
}
