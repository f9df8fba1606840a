/*
 * Persists cache entries keyed by a string in a SQLite database at schema version 1, implementing
 * CacheStore on top of SQLiteOpenHelper. toValues and toEntry convert between CacheEntry objects
 * and rows. touch and put both call find first, then either insert a new row or update the
 * existing one. touch only advances the last-used time, while put replaces the stored data but
 * keeps the row's existing last-used time. Database handles open lazily through the helper and are
 * released by closeStore.
 */
package com.vivo.mobilead.n.cache;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.storage.CacheEntry;
import com.vivo.mobilead.storage.Checks;

import java.util.Objects;

class CacheDbHelper extends SQLiteOpenHelper implements CacheStore {

    /**
     * Projection that find passes to query. It holds five column names, while toValues writes four
     * and toEntry reads four, so one fetched column is never mapped.
     */
    private static final String[] columns = {StringLookup.resolve("", ""),
            StringLookup.resolve("", ""),
            StringLookup.resolve("", ""),
            StringLookup.resolve("", ""),
            StringLookup.resolve("", "")};

    /**
     * Empty body: with the version fixed at 1 in the constructor, existing tables are left as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldValue, int newValue) {

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Objects.requireNonNull(sqLiteDatabase);
        // Runs only when the database file is first created; this single statement must create the
        // table and columns that find, touch and put use.
        sqLiteDatabase.execSQL(StringLookup.resolve("", ""));
    }

    CacheDbHelper(Context context) {
        // No cursor factory and version 1. The database is not opened here, only on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, StringLookup.resolve("", ""), null, 1);
        Checks.checkNotNull(context);
    }

    private ContentValues toValues(CacheEntry entry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringLookup.resolve("", ""), entry.key);
        contentValues.put(StringLookup.resolve("", ""), entry.fetchedAt);
        contentValues.put(StringLookup.resolve("", ""), entry.localPath);
        contentValues.put(StringLookup.resolve("", ""), entry.lastUsedAt);
        return contentValues;
    }

    private CacheEntry toEntry(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which find
        // catches and turns into null.
        return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(StringLookup.resolve("", ""))),
                cursor.getLong(cursor.getColumnIndexOrThrow(StringLookup.resolve("", ""))),
                cursor.getString(cursor.getColumnIndexOrThrow(StringLookup.resolve("", ""))),
                cursor.getLong(cursor.getColumnIndexOrThrow(StringLookup.resolve("", ""))));
    }

    @Override
    public CacheEntry find(String key) {
        // A null key throws here, before the try block, so the exception reaches the caller
        // instead of becoming null; touch and put inherit this through their find call.
        Objects.requireNonNull(key);
        SQLiteDatabase database;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            String tableName = StringLookup.resolve("", "");
            String[] fields = columns;
            String selection = StringLookup.resolve("", "");
            String[] args = new String[]{key};
            cursor = database.query(tableName, fields, selection, args, null, null, null);
            // Only the first matching row is used. When nothing matches, moveToFirst is false and
            // null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                return toEntry(cursor);
            }
            return null;
        } catch (Exception e) {
            // Fail safe
            StringLookup.resolve("", "");
            e.getMessage();
            return null;
        } finally {
            // Closing in finally covers the return, no-match and exception paths alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public CacheEntry touch(String key, long time) {
        CacheEntry cacheEntry = find(key);
        boolean inDb = cacheEntry != null;
        SQLiteDatabase database;
        try {
            // For a missing key, this inserts a row with fetchedAt 0 and the given time as
            // lastUsedAt, and returns null, the value find produced.
            if (!inDb) {
                ContentValues values = toValues(new CacheEntry(key, 0L, "", time));
                database = getWritableDatabase();
                String tableName = StringLookup.resolve("", "");
                String nullColumnHack = null;
                database.insert(tableName, nullColumnHack, values);
                return cacheEntry;
            }
            // Only lastUsedAt changes, but the whole row is rewritten from the fetched entry. For
            // example, a row fetched at 100 and touched at 900 is written back with fetchedAt 100
            // and lastUsedAt 900.
            cacheEntry.lastUsedAt = time;
            ContentValues values = toValues(cacheEntry);
            database = getWritableDatabase();
            String tableName = StringLookup.resolve("", "");
            String whereClause = StringLookup.resolve("", "");
            String[] whereArgs = new String[]{key};
            database.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            // Write failures are swallowed, so the caller gets the entry or null whether or not
            // the row was stored.
            e.getMessage();
        }
        return cacheEntry;
    }

    @Override
    public void closeStore() {
        close();
    }

    @Override
    public void put(String key, CacheEntry cacheEntry) {
        Checks.checkEntry(key, cacheEntry);
        CacheEntry entry = find(key);
        boolean existing = entry != null;
        SQLiteDatabase database;
        // Unlike find and touch, nothing here catches exceptions, so database errors propagate to
        // the caller.
        if (existing) {
            // Keeps the stored last-used time and writes it into the caller's object. With a
            // stored 500 and an incoming 900, both end up as 500.
            cacheEntry.lastUsedAt = entry.lastUsedAt;
            ContentValues values = toValues(cacheEntry);
            database = getWritableDatabase();
            String[] whereArgs = new String[]{key};
            database.update(StringLookup.resolve("", ""), values, StringLookup.resolve("", ""), whereArgs);
        } else {
            ContentValues values = toValues(cacheEntry);
            database = getWritableDatabase();
            String tableName = StringLookup.resolve("", "");
            String nullColumnHack = null;
            database.insert(tableName, nullColumnHack, values);
        }
    }
}
