/*
 * Stores two string entries, a primary region and a backup region, in one private
 * SharedPreferences file. RegionManager uses the primary pair and RegionStore uses the backup
 * pair. Reads return an empty string when a key is absent. Writes skip a null region and log
 * exceptions instead of throwing them.
 */
package com.ixtavio.cmn.biz.region;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.log.Logger2;

public final class RegionPrefs {

    public static String readRegion(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            // Reads have no try block, so a null context throws from getPrefs; the callers in this
            // package check for null before calling.
            return prefs.getString(PREFS_VALUE_KEY, "");
        }

        return "";
    }

    public static void writeRegion(Context context, String region) {
        try {
            final SharedPreferences prefs = getPrefs(context);
            if ((prefs != null) && (region != null)) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PREFS_VALUE_KEY, region);
                // commit writes to disk synchronously and blocks, which is why both setRegion
                // callers run it on a separate thread.
                editor.commit();
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    public static String readRegionBackup(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString(PREFS_VALUE_KEY_BACKUP, "");
        }

        return "";
    }

    public static void writeRegionBackup(Context context, String region) {
        try {
            final SharedPreferences prefs = getPrefs(context);
            if ((prefs != null) && (region != null)) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PREFS_VALUE_KEY_BACKUP, region);
                editor.commit();
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static final SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    private static final String PREFS_VALUE_KEY = StringLookup.lookup("", "");
    private static final String PREFS_VALUE_KEY_BACKUP = StringLookup.lookup("","");
    private static final String SETTINGS_NAME = StringLookup.lookup("", "");
}
