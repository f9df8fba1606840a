// Stand-in for the Noah SDK's engine context (vendor SDK not served): holds the host's application context.
package com.elravo.sdk.business.engine;

import android.content.Context;

public abstract class AdContext {

    private static volatile Context sAppContext;

    /** Set by the SDK entry when the host initialises it. */
    public static void setApplicationContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }

    /** The host's application context, as the SDK's parts read it from their context. */
    public Context getAppContext() {
        return sAppContext;
    }
}
