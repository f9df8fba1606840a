// Stand-in for the Noah SDK's bundled preferences library (vendor library not served): the platform's shared preferences.
package com.elravo.external.newsharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsProvider {

    private SharedPrefsProvider() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return getSharedPreferences(context, name);
    }

    public static SharedPreferences a(Context context, String name) {
        return getSharedPreferences(context, name);
    }
}
