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

    private static volatile AdContext sInstance;

    protected AdContext() {
        sInstance = this;
    }

    /** The SDK's context: the engine once it is made, else a plain one on the host's context. */
    public static AdContext getInstance() {
        AdContext c = sInstance;
        if (c == null) {
            synchronized (AdContext.class) {
                if (sInstance == null) {
                    new AdContext() {
                    };
                }
                c = sInstance;
            }
        }
        return c;
    }

    public static AdContext get() {
        return getInstance();
    }

    /** The payload encryption the host hands in; none here, so payloads go as they are. */
    public com.elravo.api.IEncryptHelper getHcEncryptHelper() {
        return null;
    }

    /** How the SDK's banners look. */
    public static com.elravo.adn.extend.SdkAdverConfigManager getAdverConfigManager() {
        return com.elravo.adn.extend.SdkAdverConfigManager.getInstance();
    }
}
