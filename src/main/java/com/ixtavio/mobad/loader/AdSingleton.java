/*
 * Holds one process-wide AdSingleton, created lazily by canLoadAds and dropped by release so that
 * the next canLoadAds call builds a fresh one. loadAd creates an AdProviderImpl for the
 * application context, passes it to onInitResult under PageCache.AdItem.TYPE_UNKNOWN, and only
 * then calls init.
 */
package com.ixtavio.mobad.loader;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdProviderImpl;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.cache2.PageCache;

public class AdSingleton extends AdLoader {

    private static AdSingleton instance;

    private AdSingleton() {

    }

    private AdProvider2 createAdInstance(Context context, int source, boolean test) {
        AdProviderImpl ap = new AdProviderImpl(context, source);
        return ap;
    }

    /**
     * Releases the current instance and clears it under the class lock; calling it when no
     * instance exists does nothing.
     */
    public static final void release(Context context) {
        synchronized (AdSingleton.class) {
            if (instance == null) {
                return;
            }
            instance.release();
            instance = null;
        }
    }

    /**
     * The unsynchronized check lets most calls return the existing instance without taking the
     * lock, and the second check inside the lock keeps concurrent first calls from creating two
     * instances.
     */
    public static AdSingleton canLoadAds() {
        if (instance != null) {
            return instance;
        }
        synchronized (AdSingleton.class) {
            if (instance == null) {
                instance = new AdSingleton();
            }
            return instance;
        }
    }

    public void loadAd(Context context, String channel, int source, boolean intlChannel, boolean test) {
        Logger2.debug("", StringLookup.lookup("", "") + test);
        // Only the application context is handed on, so the provider never keeps the caller's
        // context, such as an Activity.
        Context appContext = context.getApplicationContext();
        AdProvider2 ap = createAdInstance(appContext, source, test);
        onInitResult(appContext, PageCache.AdItem.TYPE_UNKNOWN, ap);
        init(appContext, intlChannel);
    }
}
