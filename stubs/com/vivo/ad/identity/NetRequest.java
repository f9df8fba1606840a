// Stand-in for the vivo identity SDK's store helper: the SharedPreferences file its id cache lives in.
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

final class NetRequest {
    private static final String PREFS_NAME = "com.vivo.ad.identity";

    private NetRequest() {
    }

    static SharedPreferences defaultPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
