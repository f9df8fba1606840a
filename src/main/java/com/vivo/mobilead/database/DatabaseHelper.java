/*
 * An SQLiteOpenHelper that creates a table when the database is first made. Any version change, up
 * or down, drops that table and recreates it, which discards its rows. The constructors chain to
 * the four-argument form. Their defaults are the application context, a name returned by
 * UxhSlYxRhr_2.UxhSlYxRhr, version 4 and no cursor factory. The SQL is built by joining the table
 * name with returned strings. Each step catches its own exceptions and logs them through Logger2,
 * so they do not reach the caller.
 */
package com.vivo.mobilead.database;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger2;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The helper stores the application context, not the caller's context, so it does not keep
        // an Activity alive. A null context throws here.
        this(context.getApplicationContext(), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public DatabaseHelper(Context context, String dbName) {
        // Raising this default version makes existing databases run onUpgrade, which wipes the
        // table.
        this(context, dbName, 4);
    }

    public DatabaseHelper(Context context, String dbName, int version) {
        this(context, dbName, null, version);
    }

    private String buildCreateSql(String tableName) {
        // tableName is placed into the SQL text unchanged, so it must be a valid identifier.
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + tableName + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    private String buildDropSql(String tableName) {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + tableName;
    }

    public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    private void createTables(SQLiteDatabase db) {
        try {
            String sql = buildCreateSql(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // If execSQL fails, the error is logged and not rethrown, so the helper still finishes
            // opening without the table.
            db.execSQL(sql);
        } catch (Exception e) {
            String errorMsg = UxhSlYxRhr_2.UxhSlYxRhr("", "") + e.getMessage();
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorMsg);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            String sql = buildDropSql(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            db.execSQL(sql);
        } catch (Exception e) {
            String errorMsg = UxhSlYxRhr_2.UxhSlYxRhr("", "") + e.getMessage();
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorMsg);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            String errorMsg = UxhSlYxRhr_2.UxhSlYxRhr("", "") + e;
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorMsg);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and recreates it, losing all stored rows. There is no
        // migration step.
        if (newVersion > oldVersion) {
            dropTables(db);
            // Calling onCreate again reruns the create path. If the drop failed, this step can
            // fail too, and that failure is also only logged.
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws. This override rebuilds the table instead,
        // so installing an older version also clears the data.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
