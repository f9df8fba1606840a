// Stand-in for the vivo anti-fraud SDK's shared state: the host context and the id the server gave.
package com.vivo.mobilead.antifraud.context;

import android.content.Context;

public final class AppContextHolder {
    public static volatile Context context;
    public static volatile Context appContext;
    public static volatile String serverId;

    private AppContextHolder() {
    }

    public static void init(Context c) {
        context = c;
        appContext = c == null ? null : c.getApplicationContext();
    }
}
