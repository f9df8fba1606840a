package app.pagecache;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.settings2.ExpiringToken;
import app.settings2.SignatureChecker;

/**
 * Cache of the id values that a service client fetches: each value is kept with its expiry time
 * ({@link SignatureChecker#getDurationMillis}); keys that are missing or stale are fetched again.
 */
public abstract class PageCache {
    public final Map<String, ExpiringToken> entries = new ConcurrentHashMap<>();
    private volatile boolean restored;

    /** Fetches the given keys and hands each answer to {@link #put}. */
    public abstract void fetchRemote(Context context, List<String> keys, boolean noCache);

    public void put(Context context, String key, String value) {
        if (key == null) {
            return;
        }
        entries.put(key, new ExpiringToken(value == null ? "" : value,
                System.currentTimeMillis() + SignatureChecker.getDurationMillis(key)));
    }

    public boolean isCached(String key) {
        return key != null && entries.containsKey(key);
    }

    public boolean isFresh(String key) {
        ExpiringToken token = key == null ? null : entries.get(key);
        return token != null && token.isValid(key);
    }

    /** The value of each key; the stored values are read once, stale and missing keys are fetched. */
    public HashMap<String, String> getIdentifiers(Context context, List<String> keys) {
        if (!restored && context != null) {
            SignatureChecker.loadPreferences(context, entries);
            restored = true;
        }
        List<String> stale = new ArrayList<>();
        for (String key : keys) {
            if (!isFresh(key)) {
                stale.add(key);
            }
        }
        if (!stale.isEmpty()) {
            fetchRemote(context, stale, false);
        }
        HashMap<String, String> values = new HashMap<>();
        for (String key : keys) {
            ExpiringToken token = entries.get(key);
            values.put(key, token == null ? "" : token.token);
        }
        return values;
    }
}
