/*
 * Returns the cached app id when it is non-empty, and otherwise the region that RegionStore reads
 * from the context.
 */
package com.ixtavio.cmn.func.http.client;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.biz.region.RegionStore;

public class AppIdCache {
    private static volatile String cachedAppId = null;

    public static String getAppId(Context ctx) {
        if (TextUtils.isEmpty(cachedAppId)) {
            return RegionStore.getRegion(ctx);
        } else {
            return cachedAppId;
        }
    }
}
