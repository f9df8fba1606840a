// Stand-in for the Kuaishou device-fingerprint SDK's entry: this build keeps no fingerprint id.
package com.velbeno.kuaishou.addfp;

import android.content.Context;

public final class KWEGIDDFP {
    private static final KWEGIDDFP INSTANCE = new KWEGIDDFP();
    private Context paramContext;

    public static KWEGIDDFP instance() {
        return INSTANCE;
    }

    public Context getParamContext() {
        return paramContext;
    }

    public String getEGidLocal(Context context, String sessionId, boolean refresh) {
        if (paramContext == null && context != null) {
            paramContext = context.getApplicationContext();
        }
        return "";
    }
}
