/*
 * Persists one string from a network request's data per ad slot in a dedicated SharedPreferences
 * file and reads it back later. Each save overwrites the earlier value for that slot.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.net.request.NetRequest;

/**
 * 按广告位保存和读取上一次请求中的请求数据
 */
public class CacheStorage {
    private static final String PREF_NAME = StringLookup.lookup("", "");
    private static final String KEY_PREFIX = StringLookup.lookup("", "");

    public static void saveCache(@NonNull AdTask adTask, @NonNull NetRequest netRequest) {
        Context context = adTask.getAdContext().getAppContext();
        String slotKey = adTask.getSlotKey();
        SharedPreferences.Editor edit = SharedPrefsProvider.getSharedPreferences(context, PREF_NAME).edit();
        // The key combines the prefix with the slot key, so each slot keeps only its latest value.
        edit.putString(KEY_PREFIX + slotKey, extractRequestData(netRequest));
        edit.apply();
    }

    private static String extractRequestData(@NonNull NetRequest netRequest) {
        String result = "";
        // A missing or non-String value is saved as an empty string.
        Object obj = netRequest.getRequestData().get(StringLookup.lookup("", ""));
        if (obj instanceof String) {
            result = (String) obj;
        }
        return result;
    }

    public static String loadCache(@NonNull AdTask adTask) {
        Context context = adTask.getAdContext().getAppContext();
        String slotKey = adTask.getSlotKey();
        // Returns an empty string when nothing has been saved for the slot.
        return SharedPrefsProvider.getSharedPreferences(context, PREF_NAME).getString(KEY_PREFIX + slotKey, "");
    }


}
