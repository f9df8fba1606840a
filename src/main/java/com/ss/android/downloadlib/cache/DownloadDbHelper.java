/*
 * A SQLite helper for a version-1 database whose table is created by a single SQL statement in
 * onCreate, with COLUMNS listing four column names for callers. An upgrade runs a separate drop
 * statement and then calls onCreate again, so any stored rows are discarded.
 */
package com.ss.android.downloadlib.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

/**
 * 广告数据库的操作类
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    static final String[] COLUMNS = new String[]{StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", "")};

    public DownloadDbHelper(@Nullable Context context) {
        super(context, StringLookup.lookup("", ""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = StringLookup.lookup("",
                "");
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String dropSql = StringLookup.lookup("", "");
        db.execSQL(dropSql);
        onCreate(db);
    }
}
