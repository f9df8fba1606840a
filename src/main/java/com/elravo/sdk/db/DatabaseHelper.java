/*
 * Opens a separate SQLite database holding the slot table. Any version change, up or down, runs a
 * fixed looked-up statement and then onCreate again.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = StringLookup.lookup("", "");

    private static final String DB_NAME = StringLookup.lookup("", "");

    private static final int DB_VERSION = 2;

    public DatabaseHelper(Context context) {
        super(context, StringLookup.lookup("", ""), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SlotTableSchema.CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onUpgrade ignores both version arguments, so a downgrade follows the same path as an
        // upgrade.
        onUpgrade(db, DB_VERSION, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringLookup.lookup("", ""));
        onCreate(db);
    }
}
