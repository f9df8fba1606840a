// Stand-in for the MobAd SDK's report record store: keeps its report times in the app's shared preferences
// (called members only).
package com.ixtavio.mobad.provider.record;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheRecordStore {
    static final String PREFS = "mobad_report_records";
    static final String KEY_LAST_REPORT = "last_daily_report";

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
}
