/*
 * Resolves the app key and slot key for an ad task and reports them to a Listener. It keeps a
 * process-wide LRU of earlier results and persists it to SharedPreferences. fetchSlotKey tries
 * three sources in turn: keys already on the task, then an unexpired cache entry found by a key
 * built from the task's traffic info, then a ConfigFetcher request whose successful result is
 * cached and saved. Every path that finds keys goes through dispatch, which may push them into the
 * task and SDK config before calling onKeysResolved. The cache field is static, so constructing an
 * instance reloads it from storage and replaces what other instances see.
 */
package com.elravo.sdk.business.engine;

import app.strings.StringLookup;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.sdk.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficSlotCache {
    private static final String PREFS_NAME = StringLookup.lookup("", "");
    private static final String CACHE_KEY = StringLookup.lookup("", "");
    private static final String SEPARATOR = StringLookup.lookup("", "");
    /**
     * Holds at most 100 entries and evicts the least recently used. Each value is appKey,
     * SEPARATOR, slotKey, SEPARATOR, then a timestamp in milliseconds.
     */
    private static LruCache<String, String> cache = new LruCache<>(100);

    @NonNull
    private Listener listener;

    public interface Listener {
        void onKeysResolved(AdTask adTask, String appKey, String slotKey);

        void onFailed(AdTask adTask, String msg);
    }

    public TrafficSlotCache(@NonNull Listener listener) {
        this.listener = listener;
        this.loadCache();
    }

    /**
     * The key joins the traffic id and the slot id read from the request's trafficInfo JSON; an
     * absent slot id reads as 0. If trafficInfo is empty or not valid JSON, the key is the empty
     * string, which is then used for lookups and storage like any other key.
     */
    @NonNull
    private String buildKey(@NonNull AdTask task) {
        try {
            String trafficInfo = task.getRequestInfo().trafficInfo;
            if (StringUtil.isNotEmpty(trafficInfo)) {
                JSONObject jsonObject = new JSONObject(trafficInfo);
                String trafficId = jsonObject.optString(StringLookup.lookup("", ""));
                int slotId = jsonObject.optInt(StringLookup.lookup("", ""));
                return trafficId + StringLookup.lookup("", "") + slotId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void dispatch(@NonNull AdTask task, @NonNull String appKey, @NonNull String slotKey) {
        // Only for traffic type 2 are the resolved keys written back into the SDK config and the
        // task; the listener is notified in every case.
        if (task.getRequestInfo().trafficType == 2) {
            task.getAdContext().getSdkConfig().forceUpdateAppKey(appKey);
            task.forceUpdateSlotKey(slotKey);
        }
        this.listener.onKeysResolved(task, appKey, slotKey);
    }

    private boolean isExpired(long ttl, long cacheTime) {
        // Example: cached at 30000 with ttl 60000 and now 100000 gives 70000 > 60000, so the entry
        // is expired. Exactly ttl elapsed still counts as fresh.
        return System.currentTimeMillis() - cacheTime > ttl;
    }

    /**
     * Writes the whole snapshot as a JSON array holding one object of key-to-value pairs, the
     * shape loadCache reads back, and apply() commits asynchronously. If the preferences or the
     * editor are unavailable, nothing is saved and the in-memory cache is unchanged.
     */
    private void saveCache() {
        SharedPreferences sharedPreferences = SharedPrefsProvider.getSharedPreferences(AdContext.getApplicationContext(), PREFS_NAME);
        if (sharedPreferences == null) {
            return;
        }
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }

        JSONArray outerJson = new JSONArray();
        Map<String, String> snapshot = cache.snapshot();
        Iterator<Map.Entry<String, String>> iterator = snapshot.entrySet().iterator();
        JSONObject scoreItem = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                scoreItem.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        outerJson.put(scoreItem);

        editor.putString(CACHE_KEY, outerJson.toString());
        editor.apply();
    }

    private void loadCache() {
        // The shared cache is replaced before reading, so any in-memory entry that was never saved
        // is discarded.
        cache = new LruCache<>(100);
        SharedPreferences sharedPreferences = SharedPrefsProvider.getSharedPreferences(AdContext.getApplicationContext(), PREFS_NAME);
        if (sharedPreferences == null) {
            return;
        }
        String cacheStr = sharedPreferences.getString(CACHE_KEY, "");
        if (TextUtils.isEmpty(cacheStr)) {
            return;
        }
        try {
            JSONArray outerJson = new JSONArray(cacheStr);
            for (int i = 0; i < outerJson.length(); i++) {
                JSONObject scoreItem = outerJson.getJSONObject(i);
                // Every object in the array is merged into the cache. A parse error stops loading
                // partway and keeps the entries already put.
                JSONArray keys = scoreItem.names();
                if (keys != null) {
                    for (int j = 0; j < keys.length(); j++) {
                        String key = keys.getString(j);
                        String value = scoreItem.getString(key);
                        cache.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchSlotKey(@NonNull final AdTask task) {
        task.recordEvent(8, new String[0]);

        if (SdkDebugEnvoy.getInstance() != null) {
            SdkDebugEnvoy.getInstance().hookSlotKeyOnFetchSlotKey(task);
        }

        // 如果已经拿到，则直接返回
        if (task.getRequestInfo().trafficType == 1 && StringUtil.isNotEmpty(task.getSlotKey()) && StringUtil.isNotEmpty(task.getAppKey())) {
            task.recordEvent(9, new String[0]);
            this.dispatch(task, task.getAppKey(), task.getSlotKey());
            return;
        }

        // 先查询 cache 是否存在且未到期，则直接返回
        String cacheKey = buildKey(task);
        final String cacheValue = cache.get(cacheKey);
        if (StringUtil.isNotEmpty(cacheValue)) {
            boolean validCache = false;
            String[] cacheArray = cacheValue.split(SEPARATOR);
            // A value is used only if it splits into exactly three parts, is within the slot's
            // timeout (60000 ms fallback) and has non-empty keys. Otherwise control falls through
            // to a fetch.
            if (cacheArray.length == 3) {
                long cacheTimeMillis = Long.parseLong(cacheArray[2]);
                long timeout = task.getAdContext().getServerConfig().getSlotLongValue(
                        task.getSlotKey(), StringLookup.lookup("", ""), 60000L);

                if (isExpired(timeout, cacheTimeMillis)) {
                    // Removal is in memory only; storage is rewritten on the next cacheResult.
                    cache.remove(cacheKey);
                } else {
                    String appKey = cacheArray[0];
                    String slotKey = cacheArray[1];
                    if (StringUtil.isNotEmpty(appKey) && StringUtil.isNotEmpty(slotKey)) {
                        validCache = true;
                        task.recordEvent(10, new String[0]);
                        this.dispatch(task, appKey, slotKey);
                    }
                }
            }
            // An entry that was malformed or had empty keys is left in place and is overwritten if
            // the fetch succeeds.
            if (validCache) {
                return;
            }
        }

        // 缓存不可用，则重新拉取
        task.recordEvent(11, new String[0]);
        new ConfigFetcher(new ConfigFetcher.ConfigCallback() {
            @Override
            public void onSuccess(AdTask task, String appKey, String slotKey) {
                task.recordEvent(12, new String[0]);
                // Only a result with both keys is cached, stamped with the current time, and
                // dispatched. A partial result is reported as a failure with the cache key in the
                // message.
                if (StringUtil.isNotEmpty(appKey) && StringUtil.isNotEmpty(slotKey)) {
                    cacheResult(task, appKey, slotKey, System.currentTimeMillis());
                    dispatch(task, appKey, slotKey);
                } else {
                    listener.onFailed(task, cacheKey + StringLookup.lookup("", ""));
                }
            }

            @Override
            public void onFailure(AdTask task, String msg) {
                task.recordEvent(13, new String[0]);
                listener.onFailed(task, cacheKey + StringLookup.lookup("", "") + msg);
            }
        }).fetchConfigs(task);
    }

    /**
     * Each call rewrites the whole persisted snapshot. The key is built the same way fetchSlotKey
     * looks it up, so a later fetch with the same traffic info can hit it until the slot timeout
     * passes.
     */
    public void cacheResult(@NonNull AdTask task, String appKey, String slotKey, long currentTs) {
        String cacheKey = buildKey(task);
        cache.put(cacheKey, appKey + SEPARATOR + slotKey + SEPARATOR + currentTs);
        this.saveCache();
    }
}
