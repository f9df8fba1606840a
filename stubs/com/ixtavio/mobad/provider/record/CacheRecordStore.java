// Stand-in for the MobAd SDK's report record store: keeps its report times, control switches, counters and stored
// crash traces in the app's shared preferences (called members only).
package com.ixtavio.mobad.provider.record;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class CacheRecordStore {
    static final String PREFS = "mobad_report_records";
    static final String KEY_LAST_REPORT = "last_daily_report";
    static final String KEY_CONTROL = "control";
    static final String KEY_PRIMARY = "primary";
    static final String KEY_SECONDARY = "secondary";
    static final String KEY_STORED_COUNT = "stored_count";
    static final String KEY_STORED_TEXT = "stored_text";
    static final String KEY_STORED_EXTRA = "stored_extra";
    static final String KEY_STORED_SINCE = "stored_since";

    private final SharedPreferences prefs;

    public CacheRecordStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** When the daily record was last sent (ms since the epoch), 0 if never. */
    public long getLastReportTime() {
        return prefs.getLong(KEY_LAST_REPORT, 0L);
    }

    /** Notes a daily record as sent now. */
    public static void markReported(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_REPORT, time).apply();
    }

    public ControlEntity readControlEntity() throws JSONException {
        String saved = prefs.getString(KEY_CONTROL, null);
        if (saved == null) {
            return null;
        }
        JSONArray a = new JSONArray(saved);
        return new ControlEntity(a.getBoolean(0), a.getBoolean(1), a.getBoolean(2), a.getBoolean(3), a.getBoolean(4),
                a.getBoolean(5), a.getBoolean(6), a.getLong(7), a.getBoolean(8), a.getBoolean(9), a.getBoolean(10),
                a.getBoolean(11), a.getBoolean(12));
    }

    public void saveControlEntity(ControlEntity e) {
        JSONArray a = new JSONArray().put(e.enabled).put(e.downloadAllowed).put(e.installAllowed).put(e.landingAllowed)
                .put(e.notifyAllowed).put(e.flag8).put(e.wifiOnly).put(e.time).put(e.clickEnabled)
                .put(e.locationAllowed).put(e.shakeEnabled).put(e.trackingAllowed).put(e.exposureAllowed);
        prefs.edit().putString(KEY_CONTROL, a.toString()).apply();
    }

    public CacheEntity getPrimaryEntity() {
        return readEntity(KEY_PRIMARY);
    }

    public CacheEntity getSecondaryEntity() {
        return readEntity(KEY_SECONDARY);
    }

    public void savePrimaryEntity(CacheEntity entity) {
        saveEntity(KEY_PRIMARY, entity);
    }

    public void saveSecondaryEntity(CacheEntity entity) {
        saveEntity(KEY_SECONDARY, entity);
    }

    /** Drops both stored counter pairs. */
    public void clearEntities() {
        prefs.edit().remove(KEY_PRIMARY + "_1").remove(KEY_PRIMARY + "_2").remove(KEY_SECONDARY + "_1")
                .remove(KEY_SECONDARY + "_2").apply();
    }

    private CacheEntity readEntity(String key) {
        return new CacheEntity(prefs.getInt(key + "_1", 0), prefs.getInt(key + "_2", 0));
    }

    private void saveEntity(String key, CacheEntity entity) {
        prefs.edit().putInt(key + "_1", entity.first).putInt(key + "_2", entity.second).apply();
    }

    /** Adds a crash trace to those waiting to be sent, with the device details of the latest one. */
    public synchronized void saveStackTrace(String trace, String extra) {
        String stored = prefs.getString(KEY_STORED_TEXT, null);
        SharedPreferences.Editor editor = prefs.edit()
                .putString(KEY_STORED_TEXT, stored == null ? trace : stored + "\n" + trace)
                .putString(KEY_STORED_EXTRA, extra)
                .putInt(KEY_STORED_COUNT, prefs.getInt(KEY_STORED_COUNT, 0) + 1);
        if (prefs.getLong(KEY_STORED_SINCE, 0L) == 0L) {
            editor.putLong(KEY_STORED_SINCE, System.currentTimeMillis());
        }
        editor.apply();
    }

    public int getStoredCount() {
        return prefs.getInt(KEY_STORED_COUNT, 0);
    }

    /** When the stored traces were last sent (or, before the first send, when the first was stored); 0 if none. */
    public long getPreviousSendTime() {
        return prefs.getLong(KEY_STORED_SINCE, 0L);
    }

    public String getStoredText() {
        return prefs.getString(KEY_STORED_TEXT, null);
    }

    public String getStoredExtra() {
        return prefs.getString(KEY_STORED_EXTRA, null);
    }

    /** Replaces the stored traces; null empties the store and notes the send time. */
    public synchronized void updateStored(String text) {
        SharedPreferences.Editor editor = prefs.edit();
        if (text == null) {
            editor.remove(KEY_STORED_TEXT).remove(KEY_STORED_EXTRA).putInt(KEY_STORED_COUNT, 0)
                    .putLong(KEY_STORED_SINCE, System.currentTimeMillis());
        } else {
            editor.putString(KEY_STORED_TEXT, text);
        }
        editor.apply();
    }
}
