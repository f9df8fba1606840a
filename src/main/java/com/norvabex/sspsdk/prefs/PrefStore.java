/*
 * Wraps private SharedPreferences files as a singleton. getInstance creates the instance lazily
 * with double-checked locking over a volatile field and keeps an application context, so no
 * Activity is retained. Each method opens its preferences file by name on every call. Writes go
 * through an Editor with apply(), and string reads default to an empty string. recordDailyOpen
 * keeps a timestamp and reports whether a new local day has begun, or more than 24 hours have
 * passed, since the stored one.
 */
package com.norvabex.sspsdk.prefs;

import ZN6hfv.UxhSlYxRhr_2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;

import java.util.Map;
import java.util.TimeZone;

/**
 * SharedPreferences helper.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PrefStore {

    private static volatile PrefStore instance = null;

    private Context context;



    private PrefStore(Context context) {
        // use the application context
        context = (context instanceof Application) ? context : context.getApplicationContext();
        this.context = context;



    }

    /**
     * The first caller's context creates the instance, and contexts passed by later callers are
     * ignored.
     */
    public static PrefStore getInstance(Context context) {
        // The fast path skips the lock once the volatile field is set.
        if (instance != null) {
            return instance;
        }
        synchronized (PrefStore.class) {
            // Re-checked under the lock, so two threads that both saw null create only one
            // instance.
            if (instance == null) {
                instance = new PrefStore(context);
            }
        }
        return instance;
    }


    public  void putAllEntries(@NonNull  Map<String, String> entries) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
       for(String item: entries.keySet()){
           // Per the Android Editor contract, a null value removes that key instead of storing it.
           editor.putString(item, entries.get(item));
       }
        // One apply() commits every entry together, instead of one write per key.
        editor.apply();
    }

    public  void putString(@NonNull String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public String readString(@NonNull String id) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        return sp.getString(id, "");
    }

    /** Stores a string value. */
    public  void saveString(@NonNull String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /** Tip: sp with same key will be overridden. */
    public void putAll(@NonNull  Map<String, String> entries) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for(String item: entries.keySet()){
            editor.putString(item, entries.get(item));
        }
        editor.apply();
    }

    /**
     *
     * @return true on the first call of a new day (then the time is recorded), otherwise false.
     */
     public boolean recordDailyOpen() {
        final long nowMillis = CommonUtils.nowMillis();
        try {
            final SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
            final long lastMillis = sp.getLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
            // more than a day since the last record
            final boolean lastHalfHour = Math.abs((nowMillis - lastMillis)) > (1000 * 60 * 60 * 24);

            // same day or not.
            final boolean sameDay = (lastMillis + TimeZone.getDefault().getOffset(lastMillis))/(1000 * 60 * 60 * 24) == (TimeZone.getDefault().getOffset(nowMillis)+nowMillis)/(1000 * 60 * 60 * 24);
            // A new day, or more than a day passed: record the time.
            final boolean isNewDay = !sameDay;
            if (lastHalfHour || isNewDay) {
                final SharedPreferences.Editor editor = sp.edit();
                editor.putLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), nowMillis);
                editor.apply();
                return true;
            }
        } catch (Exception e) {
            // Any exception is logged and the method falls through to return false without
            // recording.
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        return false;
    }

    public String getText(@NonNull String id) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        return sp.getString(id, "");
    }
    public String getTextOrDefault(@NonNull String id, @NonNull String defaultText) {
        SharedPreferences sp = context.getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.MODE_PRIVATE);
        // Unlike getText, a missing key returns the caller's defaultText instead of "".
        return sp.getString(id, defaultText);
    }

    // The names that the config code reads a stored string under.
    public String getString(@NonNull String id) {
        return getText(id);
    }

    public String getString3(@NonNull String id) {
        return getText(id);
    }
}
