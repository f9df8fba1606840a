/*
 * Stores and reads strategy settings in one private SharedPreferences file whose name comes from
 * StringLookup. Every public method reaches the file through getPreferences and falls back to a
 * default or does nothing when the context or preferences are null. Writes go through
 * Editor.apply, so they return before the data reaches disk. The sync interval is kept between 15
 * and 10080 on both write and read, the minimum count is floored at 60, and the keyed long methods
 * join the caller's key to a looked-up prefix.
 */
package com.ixtavio.cmn.biz.ststrategy.utils;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

/**
 * 数据存储
 *
 */
public final class StrategyPrefs {

    /**
     * Returns the stored interval clamped to 15..10080, or 30 when nothing is stored or the
     * context is null; for example a stored 5 becomes 15 and a stored 20000 becomes 10080.
     */
    public static long getSyncInterval(Context context) {
        long syncInterval = 30L;
        if (null == context) {
            return syncInterval;
        }
        long lastTimes;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            lastTimes = 30L;
        } else {
            try {
                // SharedPreferences.getLong throws ClassCastException if the entry holds a
                // non-long value, which is why this read is wrapped.
                lastTimes = sp.getLong(StringLookup.get("", ""), 30L);
            } catch (Exception e) {
                Logger2.info(StringLookup.get("", ""), "", e);
                // on a read failure the default is returned without clamping
                return syncInterval;
            }
        }
        syncInterval = lastTimes;
        if (syncInterval < 15L) {
            syncInterval = 15L;
        } else if (syncInterval > 10080L) {
            syncInterval = 10080L;
        }
        return syncInterval;
    }

    /**
     * Stores the int under a looked-up key and silently does nothing when no preferences are
     * available.
     */
    public static void setIntValue(Context context, int maxNetworkCount) {
        SharedPreferences sp;

        // The assignment inside the condition runs only after the null check has passed, because
        // || short-circuits.
        if (null == context || ((sp = getPreferences(context)) == null)) {
            return;
        }

        final SharedPreferences.Editor edit = sp.edit();
        edit.putInt(StringLookup.get("", ""), maxNetworkCount);

        // apply updates the in-memory copy at once and writes to disk in the background, with no
        // success result.
        edit.apply();
    }

    public static void setSyncInterval(Context context, long syncInterval) {
        SharedPreferences sp;

        if (null == context || ((sp = getPreferences(context)) == null)) {
            return;
        }

        final SharedPreferences.Editor edit = sp.edit();
        // Clamps before storing, so 5 is saved as 15, 20000 as 10080, and 30 unchanged; readers
        // clamp again, so both ends agree.
        if (syncInterval < 15L || syncInterval > 10080L) {
            if (syncInterval < 15L) {
                syncInterval = 15L;
            } else if (syncInterval > 10080L) {
                syncInterval = 10080L;
            } else {
                syncInterval = 30L;

            }
        }
        edit.putLong(StringLookup.get("", ""), syncInterval);
        edit.apply();
    }

    public static void setStringValue(Context context, String requestCount) {
        SharedPreferences sp = getPreferences(context);
        // A null value is ignored rather than stored, so the earlier string stays; calling
        // getPreferences before this check is harmless because it returns null for a null context.
        if (null == context || null == sp || requestCount == null) {
            return;
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + requestCount);
        final SharedPreferences.Editor edit = sp.edit();
        edit.putString(StringLookup.get("", ""), requestCount);
        edit.apply();
    }

    public static void setLongForKey(Context context, String key, long value) {
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        final SharedPreferences.Editor edit = sp.edit();
        // Empty keys are rejected above, so the bare prefix is never used as a key on its own.
        edit.putLong(StringLookup.get("", "") + key, value);
        edit.apply();
    }

    /**
     * Returns 0 for a null context, an empty key or an absent entry, so a stored 0 cannot be told
     * apart from no value.
     */
    public static long getLongValue(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return 0;
        }
        SharedPreferences sp = getPreferences(context);
        long lastTimes = 0;
        if (sp != null) {
            lastTimes = sp.getLong(StringLookup.get("", "") + key, 0);
        }
        return lastTimes;
    }

    /**
     * No separate context check is needed: a null context makes getPreferences return null, which
     * yields "".
     */
    public static String getStringValue(Context context) {
        SharedPreferences sp = getPreferences(context);
        String count;
        if (sp == null) {
            count = "";
        } else {
            count = sp.getString(StringLookup.get("", ""), "");
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + count);
        return count;
    }

    public static void saveIntValue(Context context, int minNetworkCount) {
        SharedPreferences sp;

        if (null == context || ((sp = getPreferences(context)) == null)) {
            return;
        }

        final SharedPreferences.Editor edit = sp.edit();
        edit.putInt(StringLookup.get("", ""), minNetworkCount);

        edit.apply();
    }

    /**
     * Same write as setLongForKey, but any exception from the preferences is logged and swallowed
     * instead of reaching the caller.
     */
    public static void setLongForKeyQuiet(Context context, String key, long value) {
        try {
            if (null == context || TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences sp = getPreferences(context);
            if (sp == null) {
                return;
            }
            final SharedPreferences.Editor edit = sp.edit();
            edit.putLong(StringLookup.get("", "") + key, value);
            edit.apply();
        } catch (Exception e) {
            Logger2.info(StringLookup.get("", ""), "", e);
        }
    }

    /**
     * Floors the value at 60 with no upper bound; a stored 10 reads as 60, while 120 reads as 120.
     */
    public static int getMinCount(Context context) {
        int minNetworkCount = 60;
        if (null == context) {
            return minNetworkCount;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            minNetworkCount = sp.getInt(StringLookup.get("", ""), 60);
        }
        if (minNetworkCount < 60) {
            minNetworkCount = 60;
        }
        return minNetworkCount;
    }

    /**
     * A failing read, such as a type mismatch on the entry, is logged and reported as 0, the same
     * as a missing value.
     */
    public static long getLongForKeyQuiet(Context context, String key) {
        if (null == context) {
            return 0;
        }
        try {
            if (TextUtils.isEmpty(key)) {
                return 0;
            }
            SharedPreferences sp = getPreferences(context);
            long value = 0;
            if (sp != null) {
                value = sp.getLong(StringLookup.get("", "") + key, 0);
            }
            return value;
        } catch (Exception e) {
            Logger2.info(StringLookup.get("", ""), "", e);
        }
        return 0;
    }

    public static void saveLongForKey(Context context, String key, long value) {
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        final SharedPreferences.Editor edit = sp.edit();
        edit.putLong(StringLookup.get("", "") + key, value);
        edit.apply();
    }

    /**
     * Unlike getMinCount, no bound is applied, so whatever int is stored is returned unchanged;
     * 2880 is used only when the context, the preferences or the entry is missing.
     */
    public static int getMaxCount(Context context) {
        int maxNetworkCount = 2880;
        if (null == context) {
            return maxNetworkCount;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            maxNetworkCount = sp.getInt(StringLookup.get("", ""), 2880);
        }
        return maxNetworkCount;
    }

    public static long getLongForKey(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return 0;
        }
        SharedPreferences sp = getPreferences(context);
        long value = 0;
        if (sp != null) {
            value = sp.getLong(StringLookup.get("", "") + key, 0);
        }
        return value;
    }

    public static void putLongForKey(Context context, String key, long value) {
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null) {
            return;
        }
        final SharedPreferences.Editor edit = sp.edit();
        edit.putLong(StringLookup.get("", "") + key, value);
        edit.apply();
    }

    public static long readLongForKey(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return 0;
        }
        SharedPreferences sp = getPreferences(context);
        long value = 0;
        if (sp != null) {
            value = sp.getLong(StringLookup.get("", "") + key, 0);
        }
        return value;
    }

    /**
     * Only ever writes true; nothing in this class resets the flag to false.
     */
    public static void setFlag(Context context) {
        SharedPreferences sp;
        if (null == context) {
            return;
        }
        sp = getPreferences(context);
        if (sp != null) {
            final SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(StringLookup.get("", ""), true);
            edit.apply();
        }
    }

    /**
     * Reads false until setFlag has run against this same preference file.
     */
    public static boolean getFlag(Context context) {
        boolean flag = false;
        if (null == context) {
            return flag;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            flag = sp.getBoolean(StringLookup.get("", ""), false);
        }
        return flag;
    }

    private static final SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app, and every method here shares this single file,
        // so their entries sit side by side.
        return context.getSharedPreferences(StringLookup.get("", ""), Context.MODE_PRIVATE);
    }
}
