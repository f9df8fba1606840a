/*
 * Static entry point that turns a request into a FlagConfig by handing it to one lazily created,
 * process-wide MaterialPreloader; load calls ensureInit before every use of the shared service.
 */
package com.ixtavio.mobad.core;

import strings.StringDecoder;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.core.cache.MaterialPreloader;

public final class AdCacheManager2 {

    /**
     * Marked volatile so a thread that sees it non-null in the unlocked check of ensureInit also
     * sees a fully built instance.
     */
    private static volatile CacheService service;
    private static final byte[] lock = new byte[0];

    /**
     * Returns null when ctx or request is null or when preload throws, in which case the exception
     * is only logged.
     */
    public static FlagConfig load(Context ctx, RequestConfig request) {
        FlagConfig config = null;
        if (null != ctx && null != request) {
            ensureInit();
            try {
                // The application context is passed rather than ctx itself.
                config = service.preload(ctx.getApplicationContext(), request);
            } catch (Exception e) {
                Logger2.verbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            }
        }

        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), request,
                StringDecoder.decode("", ""), config);
        return config;
    }

    private static void ensureInit() {
        if (null == service) {
            synchronized (lock) {
                if (null == service) {
                    service = new MaterialPreloader();
                }
            }
        }
    }
}
