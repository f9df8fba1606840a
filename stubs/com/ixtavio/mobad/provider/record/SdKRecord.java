// Stand-in for the MobAd SDK's record store: keeps its records and ids in the app's shared preferences.
package com.ixtavio.mobad.provider.record;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SdKRecord {
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    private static volatile SdKRecord instance;
    private final SharedPreferences records;
    private final SharedPreferences ids;

    private SdKRecord(Context context) {
        records = context.getSharedPreferences("mobad_records", Context.MODE_PRIVATE);
        ids = context.getSharedPreferences("mobad_ids", Context.MODE_PRIVATE);
    }

    public static SdKRecord getInstance(Context context) {
        if (instance == null) {
            synchronized (SdKRecord.class) {
                if (instance == null) instance = new SdKRecord(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void putRecord(String key, String value) {
        records.edit().putString(key, value).apply();
    }

    /** The records whose keys start with the prefix, oldest key first; taken out of the store if remove is set. */
    public synchronized String[] getRecords(String prefix, boolean remove) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, ?> entry : records.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) keys.add(entry.getKey());
        }
        java.util.Collections.sort(keys);
        String[] values = new String[keys.size()];
        SharedPreferences.Editor editor = records.edit();
        for (int i = 0; i < values.length; i++) {
            values[i] = records.getString(keys.get(i), null);
            if (remove) editor.remove(keys.get(i));
        }
        if (remove) editor.apply();
        return values;
    }

    public void saveIds(String openId, String anonymousId) {
        ids.edit().putString(KEY_OPEN_ID, openId).putString(KEY_ANONYMOUS_ID, anonymousId).apply();
    }

    public String getOpenId() {
        return ids.getString(KEY_OPEN_ID, null);
    }

    public String getAnonymousId() {
        return ids.getString(KEY_ANONYMOUS_ID, null);
    }
}
