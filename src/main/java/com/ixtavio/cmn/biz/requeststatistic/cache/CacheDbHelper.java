/*
 * Stores cache entries, each a key string and a long value, in a single-table SQLite database at
 * version 1. It offers a batch insert, several delete forms and a range query. saveRecords inserts
 * a list in one transaction and writes each generated row id back into its entry. Later deletes
 * target rows by that id, or by key when the entry's id is negative. queryRecords reads rows
 * between two bounds with a row limit and rebuilds entries from id, url and timestamp columns.
 */
package com.ixtavio.cmn.biz.requeststatistic.cache;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.log.Logger2;

import java.util.LinkedList;
import java.util.List;

public class CacheDbHelper extends SQLiteOpenHelper {
    private static final String TAG = CacheDbHelper.class.getSimpleName();

    public CacheDbHelper(Context context) {
        super(context,StringLookup.get("", ""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once when the database file is first created; with onUpgrade empty and the version
        // fixed at 1, this statement is the only schema setup.
        sqLiteDatabase.execSQL(StringLookup.get("", ""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.verbose(TAG, StringLookup.get("", "") + oldVersion + StringLookup.get("", "") + newVersion);
    }

    public void saveRecords(List<CacheEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            return;
        }

        SQLiteDatabase database = this.getWritableDatabase();
        // Wrapping the inserts in one transaction means the rows are committed together, and if
        // any insert throws, endTransaction without the success mark rolls them all back.
        database.beginTransaction();
        try {
            for(CacheEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put(StringLookup.get("", ""), entry.key);
                values.put(StringLookup.get("", ""), Long.valueOf(entry.value));
                // insert returns -1 instead of throwing when a row cannot be added, and that -1 is
                // stored as the entry's id, which deleteRecord then handles through its key
                // branch.
                long id = this.getWritableDatabase().insert(StringLookup.get("", ""), null, values);
                entry.setId(id);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteRecord(CacheEntry entry) {
        long id = entry.getId();
        // A negative id means the entry has no row id, so the row is matched by its key instead.
        if (id < 0) {
            Logger2.info(TAG, StringLookup.get("", ""));
            SQLiteDatabase database = this.getWritableDatabase();
            String[] params = {entry.key};
            database.delete(StringLookup.get("", ""), StringLookup.get("", ""), params);
        } else {
            SQLiteDatabase database = this.getWritableDatabase();
            String[] params = {String.valueOf(id)};
            database.delete(StringLookup.get("", ""), StringLookup.get("", ""), params);
        }
    }

    public void deleteRecords(List<CacheEntry> entries) {
        if (entries != null && entries.size() > 0) {
            StringBuilder s = new StringBuilder();
            s.append(StringLookup.get("", ""));
            // Each id is wrapped in the same prefix and suffix, with a separator only between
            // items, so three ids give three wrapped ids and two separators; the whole list is
            // then appended to a fixed statement and run as one SQL command.
            for (int i = 0; i < entries.size(); i ++) {
                s.append(StringLookup.get("", ""));
                s.append(entries.get(i).getId());
                s.append(StringLookup.get("", ""));
                if (i < entries.size() - 1) {
                    s.append(StringLookup.get("", ""));
                }
            }
            s.append(StringLookup.get("", ""));
            this.getWritableDatabase().execSQL(StringLookup.get("", "") + s.toString());
        }
    }

    public int deleteById(long id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String[] params = {String.valueOf(id)};
        // Returns the number of rows removed, 0 when no row had that id.
        int num = database.delete(StringLookup.get("", ""), StringLookup.get("", ""), params);
        return num;
    }

    public List<CacheEntry> queryRecords(long start, long end, int limit) {
        List<CacheEntry> ret = new LinkedList<CacheEntry>();
        SQLiteDatabase database = this.getWritableDatabase();
        // The three values are bound as strings in the order start, end, limit, which the
        // placeholders in the query text must follow.
        String[] params = {String.valueOf(start), String.valueOf(end), String.valueOf(limit)};
        Cursor cursor = database.rawQuery(StringLookup.get("", ""), params);
        if (cursor != null) {
            try {
                // moveToFirst returns false on an empty result, so the loop body never runs and an
                // empty list is returned.
                for(boolean b = cursor.moveToFirst(); b; b = cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(StringLookup.get("", "")));
                    String url = cursor.getString(cursor.getColumnIndex(StringLookup.get("", "")));
                    long timestamp = cursor.getLong(cursor.getColumnIndex(StringLookup.get("", "")));
                    ret.add(new CacheEntry(id, url, timestamp));
                }
            } finally {
                // A failure while closing is only logged, so the rows already collected are still
                // returned.
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.info(TAG, StringLookup.get("", ""), e);
                }
            }
        }

        return ret;
    }
}
