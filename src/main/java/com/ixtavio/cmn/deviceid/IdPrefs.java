/*
 * Persists OAID, VAID, AAID and a tracking-limit flag in one private SharedPreferences file, each
 * under its own looked-up key. Readers default to an empty string or false, and ID writers skip
 * empty values. Every write uses apply, so it reaches memory at once and disk in the background.
 * DeviceIdCache saves fetched values here and reads them back when its fields are empty.
 */
package com.ixtavio.cmn.deviceid;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class IdPrefs {
    public static String getOaidPref(final Context ctx) {
        SharedPreferences sp = getPrefs(ctx);
        // A missing key yields the empty default rather than null.
        return null != sp ? sp.getString(StringLookup.lookup("", ""), "") : "";
    }

    public static void saveOaid(final Context ctx, final String oaid) {
        // Empty or null IDs are not written, so this method can never clear a stored ID.
        if (!TextUtils.isEmpty(oaid)) {
            SharedPreferences prefs = getPrefs(ctx);
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringLookup.lookup("", ""), oaid);
                // apply updates the in-memory map at once and writes to disk in the background, so
                // later reads in this process see the value right away.
                editor.apply();
            }
        }
    }

    public static void saveTrackingLimit(final Context ctx, final boolean isLimited) {
        SharedPreferences prefs = getPrefs(ctx);
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            // Booleans are written with no guard, so false replaces a stored true.
            editor.putBoolean(StringLookup.lookup("", ""), isLimited);
            editor.apply();
        }
    }

    public static String getVaidPref(final Context ctx) {
        SharedPreferences sp = getPrefs(ctx);
        return null != sp ? sp.getString(StringLookup.lookup("", ""), "") : "";
    }

    public static void saveVaid(final Context ctx, final String vaid) {
        if (!TextUtils.isEmpty(vaid)) {
            SharedPreferences prefs = getPrefs(ctx);
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringLookup.lookup("", ""), vaid);
                editor.apply();
            }
        }
    }

    public static void saveLimitFlag(final Context ctx, final boolean isLimited) {
        SharedPreferences prefs = getPrefs(ctx);
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringLookup.lookup("", ""), isLimited);
            editor.apply();
        }
    }

    public static String getAaidPref(final Context ctx) {
        SharedPreferences sp = getPrefs(ctx);
        return null != sp ? sp.getString(StringLookup.lookup("", ""), "") : "";
    }

    public static void saveAaid(final Context ctx, final String aaid) {
        if (!TextUtils.isEmpty(aaid)) {
            SharedPreferences prefs = getPrefs(ctx);
            if (null != prefs) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringLookup.lookup("", ""), aaid);
                editor.apply();
            }
        }
    }

    /**
     * Returns false when the flag was never saved.
     */
    public static boolean getTrackingLimitPref(final Context ctx) {
        SharedPreferences p = getPrefs(ctx);
        return null != p ? p.getBoolean(StringLookup.lookup("", ""), false) : false;
    }

    /**
     * MODE_PRIVATE restricts the file to this app; ctx must be non-null, since a null one throws
     * here, which is why callers check it first.
     */
    private static final SharedPreferences getPrefs(final Context ctx) {
        return ctx.getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
    }

}
