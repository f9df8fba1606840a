// Stand-in for the ad download library's store of download records: a JSON array kept in the app's preferences.
package com.ss.android.downloadlib.addownload.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordStore {

    private SharedPreferences prefs(String name) {
        return DownloadComponents.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public CopyOnWriteArrayList<DownloadRecord> getAdModelsByUrl(String name, String key) {
        CopyOnWriteArrayList<DownloadRecord> records = new CopyOnWriteArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(name).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                DownloadRecord record = DownloadRecord.fromJson(array.optJSONObject(i));
                if (record != null) {
                    records.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    /** Drops the kept records. */
    public void setPackageNameByUrl(String name, String key) {
        prefs(name).edit().putString(key, "").apply();
    }

    public void saveAdModels(String name, String key, List<DownloadRecord> records) {
        JSONArray array = new JSONArray();
        for (DownloadRecord record : records) {
            array.put(record.toJson());
        }
        prefs(name).edit().putString(key, array.toString()).apply();
    }
}
