/*
 * Decides whether a flag is on. On SDK 29 and below it is always true. Otherwise a value set by
 * setOverride wins, and failing that a Settings.Global integer is read once and cached for the
 * process. Every method is synchronized on the class, so the cache is filled only once.
 */
package com.ixtavio.cmn.logging;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SettingsGlobalHelper {
    private static volatile Boolean cachedEnabled;
    private static volatile Boolean overrideEnabled;

    public static synchronized void setOverride(boolean enabled) {
        overrideEnabled = enabled;
    }

    public static synchronized boolean isEnabled(Context context) {
        if (Build.VERSION.SDK_INT <= 29) {
            return true;
        }
        return overrideEnabled != null ? overrideEnabled : queryGlobalSetting(context);
    }

    public static synchronized boolean queryGlobalSetting(Context context) {
        if (null == cachedEnabled) {
            try {
                if (Build.VERSION.SDK_INT > 29) {
                    if (context != null) {
                        // Any nonzero value means enabled; a null context skips the read, and the
                        // default below applies.
                        cachedEnabled = Settings.Global.getInt(context.getApplicationContext().getContentResolver(), StringLookup.lookup("", "")) != 0 ? Boolean.TRUE : Boolean.FALSE;
                    }
                } else {
                    cachedEnabled = Boolean.TRUE;
                }
            } catch (Throwable e) {
            }
        }

        // missing or unreadable setting counts as enabled
        if (null == cachedEnabled) {
            // TRUE is cached here too, so later calls return it without reading the setting again.
            cachedEnabled = Boolean.TRUE;
        }

        return cachedEnabled;
    }
}
