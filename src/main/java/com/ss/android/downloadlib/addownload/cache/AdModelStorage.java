/*
 * Persists AdDownloadInfo records in a private SharedPreferences file, one string entry per
 * record, keyed by the record id in decimal and holding the record's JSON. Writes and removals are
 * queued on TaskExecutor and committed with apply, so callers return before the data reaches disk.
 * loadAll reads synchronously and rebuilds a map keyed by id. DownloadStore calls save, removeAll
 * and loadAll to keep its in-memory ad map in step with this file.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.DownloadComponents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdModelStorage {

    /**
     * Holder idiom: class initialization creates the instance lazily and thread-safely the first
     * time getInstance touches SingletonHolder.
     */
    private static class SingletonHolder {
        private static AdModelStorage instance = new AdModelStorage();
    }

    public static AdModelStorage getInstance() {
        return SingletonHolder.instance;
    }

    private AdModelStorage() {

    }

    /**
     * The preferences object is fetched on every call rather than cached; the file name comes from
     * StringLookup.
     */
    private SharedPreferences getPrefs() {
        return DownloadComponents.getContext().getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
    }

    /**
     * Wraps the single record in a list so it takes the same asynchronous path as saveAll.
     */
    public void save(AdDownloadInfo data) {
        List<AdDownloadInfo> dataList = new ArrayList<>();
        dataList.add(data);
        saveAll(dataList);
    }

    /**
     * synchronized only covers submitting the task. The Runnable iterates dataList later on the
     * executor thread, so changes the caller makes to the collection after this returns can affect
     * the write.
     */
    public synchronized void saveAll(final Collection<AdDownloadInfo> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPrefs().edit();
                for (AdDownloadInfo data : dataList) {
                    // Null records and id 0 are skipped, so 0 is never stored as a key. A
                    // duplicate id overwrites the earlier entry: two records with id 42 leave only
                    // the last one's JSON under "42".
                    if (data == null || data.getId() == 0) {
                        continue;
                    }
                    editor.putString(String.valueOf(data.getId()), data.toJson().toString());
                }
                // One editor batches every record into a single apply, which updates memory at
                // once and writes to disk asynchronously.
                editor.apply();
            }
        }, true);
    }

    /**
     * Keys must be the same decimal id strings that saveAll writes, for example "42" for id 42.
     */
    public void removeAll(final List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPrefs().edit();
                for (String key : keys) {
                    editor.remove(key);
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Package-private and synchronous: it reads the whole preferences file on the calling thread,
     * and DownloadStore calls it from a background task.
     */
    @NonNull
    ConcurrentHashMap<Long, AdDownloadInfo> loadAll() {
        ConcurrentHashMap<Long, AdDownloadInfo> adModels = new ConcurrentHashMap<>();
        Map<String, ?> maps = getPrefs().getAll();
        if (maps == null) {
            return adModels;
        }
        for (Map.Entry<String, ?> entry : maps.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                // A non-numeric key throws NumberFormatException and a malformed value throws
                // JSONException; both are caught below, so a bad entry skips only itself.
                Long key = Long.valueOf(entry.getKey());
                AdDownloadInfo data = AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                // Keys of zero or below are dropped, as are entries that fromJson turns into null.
                if (key > 0 && data != null) {
                    adModels.put(key, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adModels;
    }
}
