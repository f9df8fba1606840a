/*
 * Reads and writes the cached id, its timestamp, and the refresh and validity intervals in one
 * SharedPreferences instance, using a default instance when none is given. Intervals are in
 * seconds and timestamps in milliseconds, which matches how CachedTokenProvider compares them.
 * Every write uses apply, so it is asynchronous.
 */
package com.vivo.ad.identity;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

class PrefStore {

    @NonNull
    private SharedPreferences prefs;

    private PrefStore(@NonNull SharedPreferences preferences) {
        this.prefs = preferences;
    }

    static PrefStore create(Context context, @Nullable SharedPreferences source) {
        if (source == null) {
            source = NetRequest.defaultPrefs(context);
        }
        return new PrefStore(source);
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    long getRefreshInterval() {
        // Defaults to 14400 seconds (4 hours) when no value is stored.
        return getPrefs().getLong(
                StringLookup.lookup("", ""),
                4 * 60 * 60);
    }

    @Nullable
    String getStoredId() {
        // Returns null when no id has been saved, and CachedTokenProvider treats that as needing a
        // new id.
        return getPrefs().getString(
                StringLookup.lookup("", ""),
                null);
    }

    long getTimestamp() {
        return getPrefs().getLong(
                StringLookup.lookup("", ""),
                0);
    }

    /**
     * Only positive values are stored, so a -1 from a missing JSON field keeps the earlier or
     * default interval; when both values are non-positive, no editor is opened.
     */
    void saveIntervals(long refreshInterval, long validityInterval) {
        if (refreshInterval <= 0 && validityInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (refreshInterval > 0) {
            editor.putLong(
                    StringLookup.lookup("", ""),
                    refreshInterval);
        }
        if (validityInterval > 0) {
            editor.putLong(
                    StringLookup.lookup("", ""),
                    validityInterval);
        }
        editor.apply();
    }

    void saveTimestamp(long timestamp) {
        getPrefs().edit().putLong(
                StringLookup.lookup("", ""),
                timestamp).apply();
    }

    long getValidity() {
        // Defaults to 28800 seconds (8 hours), twice the default refresh interval.
        return getPrefs().getLong(
                StringLookup.lookup("", ""),
                8 * 60 * 60);
    }

    /**
     * The id and timestamp share one editor, so they are applied together.
     */
    void saveIdAndTimestamp(String id, long timestamp) {
        getPrefs().edit().putString(StringLookup.lookup("", ""), id)
                .putLong(StringLookup.lookup("", ""), timestamp)
                .apply();
    }
}
