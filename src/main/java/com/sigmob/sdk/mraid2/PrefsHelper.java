/*
 * Static helpers that read and write a single private SharedPreferences file named by PREFS_NAME.
 * Each call looks up the file again through the given Context. Writes go through an Editor and
 * apply, so the change shows in memory at once and reaches disk in the background. getValue and
 * putValue pick the typed getter or setter from the runtime class of the value passed in.
 */
package com.sigmob.sdk.mraid2;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PrefsHelper {
    public static final String PREFS_NAME = StringLookup.decode("", "");

    /**
     * Removes every key in this file only, leaving other preference files alone.
     */
    public static void clearAll(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The map holds stored values under their own types, so callers must check each value's
        // class.
        return preferences != null ? preferences.getAll() : null;
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences != null && preferences.contains(key);
    }

    public static String getString(Context context, String key) {

        // Only this helper accepts a null context, returning null; the others call the context
        // directly.
        if (context != null) {
 	    SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
             return preferences != null ? preferences.getString(key, null) : null;
        }
        return null;
    }

    /**
     * The default's class selects the getter; a null default or an unsupported class returns null
     * without reading anything.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        // Retrieve shared preferences object
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        }

        // Retrieve key based on type
        if (defaultValue instanceof Boolean) {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException instead of returning the default.
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Set) {
            return preferences.getStringSet(key, (Set<String>) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * A null value or an unsupported class adds nothing, but apply still runs on the empty edit.
     */
    public static void putValue(Context context, String key, Object value) {
        // Retrieve shared preferences object and then save based on type
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                // The removal and the new set are made in the same editor and applied together.
                editor.remove(key);
                editor.putStringSet(key, (Set<String>) value);
            }
            editor.apply();
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Removing a key that is not present leaves the file unchanged.
            editor.remove(key);
            editor.apply();
        }
    }
}
