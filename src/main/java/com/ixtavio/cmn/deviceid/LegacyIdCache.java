package com.ixtavio.cmn.deviceid;

import android.content.Context;

/**
 * IDs Cache.
 */
public class LegacyIdCache {

    private static String cachedId;

    /**
     * Returns null everytime.
     *
     * @param ctx The application context.
     * @deprecated Returns null everytime.
     */
    @Deprecated
    public static String getCachedId(Context ctx) {
        return cachedId;
    }

}
