// Stand-in for the Noah SDK's user helper: an id made once per install and kept in the SDK's preferences.
package com.elravo.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.sdk.business.engine.AdContext;

import java.util.UUID;

public final class UserUtil {
    private static final String PREFS = "noah_sdk_user";
    private static final String KEY = "user_id";

    private UserUtil() {
    }

    public static synchronized String getUserId() {
        Context c = AdContext.getApplicationContext();
        if (c == null) {
            return "";
        }
        SharedPreferences sp = SharedPrefsProvider.getSharedPreferences(c, PREFS);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
