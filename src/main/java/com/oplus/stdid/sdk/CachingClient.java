/*
 * Cache client that answers two fixed keys locally with preset values and forwards the remaining
 * requested keys to the remote service through the shared RemoteServiceClient.
 */
package com.oplus.stdid.sdk;

import app.pagecache.PageCache;

import app.settings2.ExpiringToken;
import app.settings2.SignatureChecker;

import app.strings.StringLookup;

import android.content.Context;

import java.util.List;

public class CachingClient extends PageCache {

    // the two keys are answered locally, the rest go to the remote service
    @Override
    public void fetchRemote(Context context, List<String> cacheEntries, boolean noCache) {
        cacheValue(cacheEntries, StringLookup.lookup("", ""), "");
        cacheValue(cacheEntries, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        RemoteServiceClient.SingletonHolder.INSTANCE.connectAndSend(context, cacheEntries, noCache);
    }

    /**
     * If key was requested, stores defaultVal with an expiry of now plus the key's duration, then
     * removes the key so the remote request skips it. An absent key leaves both the cache and the
     * list untouched.
     */
    public final void cacheValue(List<String> cacheEntries, String key, String defaultVal) {
        if (cacheEntries.contains(key)) {
            entries.put(key, new ExpiringToken(defaultVal, System.currentTimeMillis() + SignatureChecker.getDurationMillis(key)));
            cacheEntries.remove(key);
        }
    }

    public static class SingletonHolder {
        public static final CachingClient INSTANCE = new CachingClient();
    }
}
