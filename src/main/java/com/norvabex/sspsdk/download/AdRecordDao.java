/*
 * Persists ad playback statistics records in a SQLite database and reads them back, through one
 * shared instance. Every operation takes the connection from DbConnection.getInstance(), runs one
 * statement whose SQL text comes from StringLookup.decoder, and closes the connection in a finally
 * block. Records go in and come out as PlayStatistics objects, and serialize() is called on each
 * one around the database access. Errors are logged through Logger2 and never thrown to the
 * caller, so failures show up only as a missing write or an empty result.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.download.database.DbConnection;
import com.norvabex.sspsdk.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AdRecordDao {
    /**
     * Declared volatile so that a thread reading it without the lock sees a fully built instance
     * once another thread has published it.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AdRecordDao instance;

    private AdRecordDao() {
    }

    /**
     * Uses double-checked locking: the outer null test skips the lock after the first call, and
     * the inner test stops two threads that both saw null from each creating an instance. The
     * context argument is not read here.
     */
    public static AdRecordDao getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRecordDao.class) {
                if (instance == null) {
                    instance = new AdRecordDao();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the record's current fields over a stored row; nine values are bound, with the cache
     * key last.
     */
    public void update(PlayStatistics playStatistics) {
        DbConnection connection = DbConnection.getInstance();
        if (connection == null) {
            return;
        }
        // If the connection or its database is null, the call returns before the try block and
        // nothing is written or closed.
        SQLiteDatabase writableDatabase = connection.getDatabase();
        if (writableDatabase == null) {
            return;
        }

        try {
            // serialize() runs before any getter is read, so the bound values reflect its result.
            playStatistics.serialize();
            String updateSql = StringLookup.decoder("", "");
            // The order of this argument array must match the placeholder order in the decoded
            // SQL; reordering either side binds values to the wrong columns.
            writableDatabase.execSQL(
                    updateSql,
                    new Object[]{
                        playStatistics.getExtra(),
                        playStatistics.getAdId(),
                        playStatistics.getPlayState(),
                        playStatistics.getTotalDuration(),
                        playStatistics.getContentType(),
                        playStatistics.getToken(),
                        playStatistics.getErrorCount(),
                        playStatistics.getQuality(),
                        playStatistics.getCacheKey()
                    }
            );
        } catch (Exception e) {
            // The exception is only logged, so callers cannot tell a failed update from a
            // successful one.
            String dbErrorTag = StringLookup.decoder("", "");
            Logger2.error(
                    StringLookup.decoder("", ""),
                    dbErrorTag,
                    e
            );
        } finally {
            // Runs on both success and failure, so each call opens and releases its own
            // connection.
            connection.close();
        }
    }

    /**
     * Adds a new row with eleven bound values. Unlike update, it binds the URL and the value from
     * buildCacheKey() as well as getCacheKey().
     */
    public void insert(PlayStatistics playStatistics) {
        DbConnection connection = DbConnection.getInstance();
        if (connection == null) {
            return;
        }

        SQLiteDatabase writableDatabase = connection.getDatabase();
        if (writableDatabase == null) {
            return;
        }
        // This serialize() call sits outside the try, so an exception from it propagates to the
        // caller rather than being logged.
        playStatistics.serialize();

        String insertSql = StringLookup.decoder("", "");
        try {
            writableDatabase.execSQL(
                    insertSql,
                    new Object[]{
                        playStatistics.getCacheKey(),
                        playStatistics.getUrl(),
                        playStatistics.getExtra(),
                        playStatistics.getAdId(),
                        playStatistics.getPlayState(),
                        playStatistics.getContentType(),
                        playStatistics.getTotalDuration(),
                        playStatistics.getToken(),
                        playStatistics.buildCacheKey(),
                        playStatistics.getErrorCount(),
                        playStatistics.getQuality()
                    }
            );
        } catch (Exception e) {
            String dbErrorTag = StringLookup.decoder("", "");
            Logger2.error(
                    StringLookup.decoder("", ""),
                    dbErrorTag,
                    e
            );
        } finally {
            connection.close();
        }
    }

    /**
     * Returns the first matching row as a PlayStatistics object. It returns null if there is no
     * connection or database, if no row matches, or if any step throws.
     */
    @Nullable
    public PlayStatistics queryByKey(String cacheKey) {
        DbConnection connection = DbConnection.getInstance();
        if (connection == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = connection.getDatabase();
        if (writableDatabase == null) {
            return null;
        }

        PlayStatistics playStatistics = null;
        String queryKeySql = StringLookup.decoder("", "");
        try {
            // The same key is bound twice, so the decoded query has two placeholders that both
            // take cacheKey.
            Cursor cursor = writableDatabase.rawQuery(queryKeySql, new String[]{cacheKey, cacheKey});
            // Only the first row is read, and any further matches are ignored. The total duration
            // column is read with getInt and then widened to long for the builder.
            if (cursor.moveToFirst()) {
                playStatistics = new PlayStatistics.Builder()
                        .setCacheKey(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setUrl(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setExtra(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setAdId(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setJsonInfo(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setPlayState(cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setToken(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setTotalDuration((long) cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setUuid(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setErrorCount(cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setQuality(cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .build();
                // serialize() runs after build(), so the returned object has already passed
                // through the same step as objects that are written.
                playStatistics.serialize();
            }
            cursor.close();
        } catch (Exception e) {
            String dbErrorTag = StringLookup.decoder("", "");
            Logger2.error(
                    StringLookup.decoder("", ""),
                    dbErrorTag,
                    e
            );
        } finally {
            connection.close();
        }
        // Still null here if the cursor was empty or an exception was caught before build()
        // finished.
        return playStatistics;
    }

    /**
     * Removes stored rows selected by the cache key, which is the only bound value. A key that
     * matches nothing raises no error.
     */
    public void delete(String cacheKey) {
        DbConnection connection = DbConnection.getInstance();
        if (connection == null) {
            return;
        }
        SQLiteDatabase writableDatabase = connection.getDatabase();
        if (writableDatabase == null) {
            return;
        }

        String deleteSql = StringLookup.decoder("", "");
        try {
            writableDatabase.execSQL(deleteSql, new String[]{cacheKey});
        } catch (Exception e) {
            String dbErrorTag = StringLookup.decoder("", "");
            Logger2.error(
                    StringLookup.decoder("", ""),
                    dbErrorTag,
                    e
            );
        } finally {
            connection.close();
        }
    }

    /**
     * Loads every stored row into a new list. The list is never null: it is empty when there is no
     * connection or database.
     */
    @NonNull
    public List<PlayStatistics> queryAll() {
        List<PlayStatistics> allStats = new ArrayList<>();
        DbConnection connection = DbConnection.getInstance();
        if (connection == null) {
            return allStats;
        }
        SQLiteDatabase writableDatabase = connection.getDatabase();
        if (writableDatabase == null) {
            return allStats;
        }

        try {
            String queryAllSql = StringLookup.decoder("", "");
            // A null selection-args array is passed, so the decoded query has no placeholders.
            Cursor cursor = writableDatabase.rawQuery(queryAllSql, null);
            // A fresh cursor sits before the first row, so moveToNext visits each row once and the
            // loop ends after the last one.
            while (cursor.moveToNext()) {
                PlayStatistics playStatistics = new PlayStatistics.Builder()
                        .setCacheKey(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setUrl(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setExtra(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setAdId(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setJsonInfo(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setPlayState(cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setToken(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setTotalDuration((long) cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setUuid(cursor.getString(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setErrorCount(cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .setQuality(cursor.getInt(cursor.getColumnIndex(StringLookup.decoder("", ""))))
                        .build();
                allStats.add(playStatistics);
                // The object is added to the list before serialize() runs. Because the list holds
                // the same reference, the stored entry reflects the serialized state.
                playStatistics.serialize();
            }
            cursor.close();
        } catch (Exception e) {
            String dbErrorTag = StringLookup.decoder("", "");
            Logger2.error(
                    StringLookup.decoder("", ""),
                    dbErrorTag,
                    e
            );
        } finally {
            connection.close();
        }
        // If an exception interrupts the loop, the rows read before it remain in the returned
        // list.
        return allStats;
    }
}
