/*
 * Stores SourceInfo records (URL, length, MIME type) in a local SQLite table keyed by URL, acting
 * as the SQLiteOpenHelper for that table. put first calls get to see whether a row for the URL
 * exists, then updates or inserts, so each URL keeps at most one row written through this class.
 * get reads only the first matching row and converts it with toSourceInfo, while put builds its
 * row with toContentValues. The table is created in onCreate, and release closes the helper's
 * database.
 */
package com.sigmob.sdk.videocache.sourcestorage;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sigmob.sdk.videocache.CacheChecks;
import com.sigmob.sdk.videocache.SourceInfo;

public class SourceInfoDatabase extends SQLiteOpenHelper implements SourceInfoStorage {
    public static final String tableName = StringLookup.lookup("", "");
    public static final String idColumn = StringLookup.lookup("", "");
    public static final String urlColumn = StringLookup.lookup("", "");
    public static final String lengthColumn = StringLookup.lookup("", "");
    public static final String mimeColumn = StringLookup.lookup("", "");


    public static final String createTableSql = StringLookup.lookup("",
            "");
    /**
     * Projection for get; toSourceInfo later finds url, length and mime here by name, so dropping
     * one of them makes reads throw.
     */
    public static final String[] columns = new String[]{StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", "")};


    /**
     * Schema version 1; Java requires the super call first, so the null check on context only runs
     * after the helper was built.
     */
    public SourceInfoDatabase(Context context) {
        super(context, StringLookup.lookup("", ""), null, 1);
        CacheChecks.checkNotNull(context);
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        CacheChecks.checkAllNotNull(url, sourceInfo);
        // The existence check reuses get, so every put costs one read query before the write.
        boolean exist = get(url) != null;
        ContentValues v = toContentValues(sourceInfo);

        if (exist) {
            // The URL is passed as a bound selection argument rather than concatenated into the
            // where clause.
            getWritableDatabase().update(tableName, v, StringLookup.lookup("", ""), new String[]{url});
        } else {
            getWritableDatabase().insert(tableName, null, v);
        }
    }

    @Override
    public SourceInfo get(String url) {
        CacheChecks.checkNotNull(url);
        Cursor cursor = null;
        try {
            // Only the first row of the result is used; extra rows for the same URL are ignored.
            cursor = getReadableDatabase().query(tableName, columns, StringLookup.lookup("", ""), new String[]{url}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return toSourceInfo(cursor);
            }
            return null;
        } finally {
            // The cursor is closed in finally, so it is released both after returning a record and
            // when the query or conversion throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void release() {
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CacheChecks.checkNotNull(db);
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration path: any upgrade call fails rather than keeping an old schema.
        throw new IllegalStateException(StringLookup.lookup("",
                ""));
    }

    /**
     * Only url, length and mime are written; idColumn is never set here.
     */
    public final ContentValues toContentValues(SourceInfo sourceInfo) {
        ContentValues values = new ContentValues();
        values.put(urlColumn, sourceInfo.url);
        values.put(lengthColumn, sourceInfo.length);
        values.put(mimeColumn, sourceInfo.mime);
        return values;
    }

    /**
     * Columns are located by name with getColumnIndexOrThrow, so a column missing from the
     * projection raises IllegalArgumentException instead of reading the wrong value.
     */
    public final SourceInfo toSourceInfo(Cursor cursor) {
        String url = cursor.getString(cursor.getColumnIndexOrThrow(urlColumn));
        long length = cursor.getLong(cursor.getColumnIndexOrThrow(lengthColumn));
        String mime = cursor.getString(cursor.getColumnIndexOrThrow(mimeColumn));
        return new SourceInfo(url, length, mime);
    }
}
