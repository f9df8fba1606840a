/*
 * Opens the SQLite database holding the log and event tables through one lazily built instance
 * tied to the application context. A fresh install creates both tables, while an upgrade from a
 * version below 2 adds only the event table.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

import com.elravo.sdk.business.engine.AdContext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabase extends SQLiteOpenHelper {

    private static final int SCHEMA_VERSION = 2;
    private static final String DB_NAME = StringLookup.lookup("", "");

    private static final int DB_VERSION = 2;

    private AdDatabase(Context context) {
        super(context, StringLookup.lookup("", ""), null, DB_VERSION);
    }

    public static AdDatabase getInstance() {
        return AdDatabase.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class, and with it the database helper, is loaded only on the first getInstance
     * call.
     */
    static class SingletonHolder {
        static AdDatabase INSTANCE = new AdDatabase(AdContext.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LogTableSchema.CREATE_TABLE_SQL);
        db.execSQL(EventTableSchema.CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Passing the current schema version as the old version makes onUpgrade's check false, so
        // a downgrade leaves the tables unchanged.
        onUpgrade(db, SCHEMA_VERSION, SCHEMA_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL(EventTableSchema.CREATE_TABLE_SQL);
        }
    }

}
