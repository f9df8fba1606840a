/*
 * Reads SharedPreferences through the SDK's global Context in multi-process mode. getPrefs,
 * getString and getInt use the static prefsName, which must be set first, while getPrefsByName
 * takes any file name.
 */
package com.sigmob.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sigmob.sdk.SdkContext;

public final class PrefsUtil {
    public static String prefsName;

    public static SharedPreferences getPrefs() {
        return SdkContext.getContext().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getPrefsByName(String name) {
        return SdkContext.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Fetches the preferences object on every call rather than caching it, and returns
     * defaultValue when the key is absent.
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = SdkContext.getContext().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = SdkContext.getContext().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt(key, defaultValue);
    }
}
