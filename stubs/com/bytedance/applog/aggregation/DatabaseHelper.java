// Stand-in for the event log SDK's aggregation database: one table of aggregated metrics.
package com.bytedance.applog.aggregation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS metrics (metrics_name TEXT PRIMARY KEY, metrics_type TEXT, count INTEGER,"
                + " start_time INTEGER, params TEXT, group_id TEXT, flags INTEGER, weight REAL, update_time INTEGER,"
                + " tags TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
