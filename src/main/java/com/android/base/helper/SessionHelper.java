package com.android.base.helper;

/** The invitation key kept until the signed-in user's account is bound to its inviter. */
public final class SessionHelper {

    private static final String KEY = "pending_invite_key";

    private SessionHelper() {
    }

    public static String getStoredKey() {
        return Pref.getString(KEY, null);
    }

    public static void store(String key) {
        Pref.edit().putString(KEY, key).apply();
    }

    public static void onBindSuccess() {
        Pref.edit().remove(KEY).apply();
    }
}
