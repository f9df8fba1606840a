// Stand-in for the ad download library's cache of reported clicks: the ads (by id and log extra) whose click was
// already reported, kept in memory, so a click is reported once.
package com.ss.android.downloadlib.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RecordCache {
    private static final RecordCache INSTANCE = new RecordCache();
    private final Set<String> entries = ConcurrentHashMap.newKeySet();

    private RecordCache() {
    }

    public static RecordCache getInstance() {
        return INSTANCE;
    }

    /** The cache is always kept. */
    public boolean isEnabled() {
        return true;
    }

    /** Strict mode (report every click again) is never on here. */
    public boolean isStrictMode() {
        return false;
    }

    public boolean hasEntry(long id, String logExtra) {
        return entries.contains(id + "/" + logExtra);
    }

    public void saveEntry(long id, String logExtra) {
        entries.add(id + "/" + logExtra);
    }
}
