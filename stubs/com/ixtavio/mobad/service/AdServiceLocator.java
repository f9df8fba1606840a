// Stand-in for the MobAd SDK's context locator: hands out the SDK context registered for a host context.
package com.ixtavio.mobad.service;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class AdServiceLocator {
    private static final Map<Context, Context> CONTEXTS = new WeakHashMap<>();

    private AdServiceLocator() {
    }

    /** Keeps the SDK's context for the host's context (and for the host's application). */
    public static synchronized void register(Context sdkContext, Context hostContext) {
        if (sdkContext == null || hostContext == null) return;
        CONTEXTS.put(hostContext, sdkContext);
        CONTEXTS.put(hostContext.getApplicationContext(), sdkContext);
    }

    /** The SDK context registered for this context, else the context itself. */
    public static synchronized Context getContext(Context context) {
        if (context == null) return null;
        Context registered = CONTEXTS.get(context);
        if (registered == null) registered = CONTEXTS.get(context.getApplicationContext());
        return registered != null ? registered : context;
    }

    public static Context get(Context context) {
        return getContext(context);
    }

    public static Context getService(Context context) {
        return getContext(context);
    }

    public static Context resolveContext(Context context) {
        return getContext(context);
    }

    public static Context getAppContext(Context context) {
        Context resolved = getContext(context);
        if (resolved == null) return null;
        Context app = resolved.getApplicationContext();
        return app != null ? app : resolved;
    }

    public static synchronized void reset() {
        CONTEXTS.clear();
    }
}
