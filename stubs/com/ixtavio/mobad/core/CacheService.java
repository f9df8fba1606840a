// Stand-in for the MobAd SDK's material cache service interface (called members only).
package com.ixtavio.mobad.core;

import android.content.Context;

/**
 * Fetches one material file into the cache, as the request config says where.
 */
public interface CacheService {

    FlagConfig preload(Context context, RequestConfig config);
}
