package com.android.base.net;

import com.android.base.helper.Pref;

/** The server environment that the debug screen shows and switches. */
public final class NetEnv {

    private static final String KEY = "net_env";

    private NetEnv() {
    }

    public static String current() {
        return Pref.getString(KEY, "");
    }

    public static void set(String env) {
        Pref.edit().putString(KEY, env).apply();
    }
}
