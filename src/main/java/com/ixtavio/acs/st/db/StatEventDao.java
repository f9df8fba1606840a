/*
 * Stores event records in a SQLite table reached through StatDbHelper.getDatabase and reads them
 * back, with one static read-write lock around every database access. Rows are written through
 * toContentValues, which encrypts the content, and read back through parseRecord, which decrypts
 * it. Each database method gets the database before taking its lock and releases the lock in
 * finally. Exceptions are caught and logged instead of thrown, so callers see a failure only as a
 * zero count, a null list or an unchanged table.
 */
package com.ixtavio.acs.st.db;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavio.acs.st.entity.EventRecord;
import com.ixtavio.acs.st.utils.CryptoUtils;
import com.ixtavio.acs.st.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class StatEventDao {

    /**
     * Static, so one lock covers all callers in the process: getCount and queryRecords can hold
     * the read lock together, while any write lock holder excludes everyone else.
     */
    private static ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public static int getCount(Context context) {
        int count = 0;
        // The SQL is taken whole from the lookup and run with no bound arguments.
        String sql = StringLookup.lookup("", "");
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = StatDbHelper.getDatabase(context);
            readWriteLock.readLock().lock();
            cursor = sqLiteDatabase.rawQuery(sql, null);
            // The result is the first column of the first row; if the cursor is empty, getInt
            // throws and the catch leaves count at 0.
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            readWriteLock.readLock().unlock();
            if (null != cursor) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    private static EventRecord parseRecord(Context context, Cursor cursor) {
        EventRecord eventRecord = new EventRecord();
        // Columns are found by name through getColumnIndex, so their order in the table does not
        // matter.
        eventRecord.id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
        // Content is decrypted here as the inverse of the encrypt call in toContentValues;
        // timestamps are stored as plain longs.
        eventRecord.content = CryptoUtils.decrypt(context, cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", ""))), StringLookup.lookup("", ""));
        eventRecord.eventTime = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", ""))) ;
        eventRecord.updateTime = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", ""))) ;
        return eventRecord;
    }

    public static List<EventRecord> queryRecords(Context context, long time, int count) {
        Cursor cursor = null;
        List<EventRecord> list = null;
        // A null context returns null, the same value an empty or failed query gives.
        if (null == context) {
            return null;
        }
        try {
            SQLiteDatabase sqLiteDatabase = StatDbHelper.getDatabase(context);
            readWriteLock.readLock().lock();
            // Arguments are the table, all columns, a selection whose single placeholder is bound
            // to time, an order-by clause, and count as the row limit, so count 50 yields at most
            // 50 records.
            cursor = sqLiteDatabase.query(StringLookup.lookup("", ""), null, StringLookup.lookup("", ""), new String[]{String.valueOf(time)}, null, null,  StringLookup.lookup("", ""),  String.valueOf(count));
            // The list is only created once a first row exists, so callers get null rather than an
            // empty list when nothing matches.
            if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
                list = new ArrayList<EventRecord>();
                do {
                    EventRecord eventRecord = parseRecord(context, cursor);
                    list.add(eventRecord);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            readWriteLock.readLock().unlock();
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public static void deleteByTime(Context context, long time) {
        if (null == context && time <= 0) {
            return;
        }
        try {
            SQLiteDatabase sqLiteDatabase = StatDbHelper.getDatabase(context);
            // the time value is appended to the where clause directly
            String whereClause = StringLookup.lookup("", "") + time;
            // The write lock keeps this delete from running while any query or other write holds
            // the lock.
            readWriteLock.writeLock().lock();
            sqLiteDatabase.delete(StringLookup.lookup("", ""), whereClause, null);
            LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Exception e) {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public static void insertRecord(Context context, EventRecord eventRecord) {
        if (null == context) {
            return;
        }
        try {
            // Values, including the encrypted content, are built before the lock is taken, so
            // encryption does not hold other callers up.
            ContentValues values = toContentValues(context, eventRecord);
            SQLiteDatabase sqLiteDatabase = StatDbHelper.getDatabase(context);
            readWriteLock.writeLock().lock();
            // A null nullColumnHack is passed, so the insert relies on values having at least one
            // column, which toContentValues always supplies.
            sqLiteDatabase.insert(StringLookup.lookup("", ""), null, values);
            LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Exception e) {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public static void updateRecord(Context context, EventRecord eventRecord) {
        if (null == context || null == eventRecord) {
            return;
        }
        try {
            // The caller's object is stamped too, so after the call both the row and the in-memory
            // record carry the same new updateTime.
            eventRecord.updateTime = System.currentTimeMillis();
            String whereClause = StringLookup.lookup("", "");
            // The id is bound as a selection argument, so only the row with this record's id is
            // changed.
            String[] whereArgs = new String[]{String.valueOf(eventRecord.id)};
            ContentValues values = toContentValues(context, eventRecord);
            SQLiteDatabase sqLiteDatabase = StatDbHelper.getDatabase(context);
            readWriteLock.writeLock().lock();
            sqLiteDatabase.update(StringLookup.lookup("", ""), values, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public static void deleteRecord(Context context, EventRecord eventRecord) {
        if (null == context) {
            return;
        }
        try {
            SQLiteDatabase sqLiteDatabase = StatDbHelper.getDatabase(context);
            String whereClause = StringLookup.lookup("", "");
            // The record's id is the single selection argument, matching deleteRecord to one row
            // by id.
            String[] whereArgs = new String[]{String.valueOf(eventRecord.id) };
            readWriteLock.writeLock().lock();
            sqLiteDatabase.delete(StringLookup.lookup("", ""), whereClause, whereArgs);
            LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Exception e) {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    // the content column is stored encrypted
    public static ContentValues toContentValues(Context context, EventRecord eventRecord) {
        // Only content, eventTime and updateTime are put; the id is left out, so updateRecord
        // cannot overwrite it and selects the row by whereArgs instead.
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup("", ""), CryptoUtils.encrypt(context, eventRecord.content, StringLookup.lookup("", "")));
        values.put(StringLookup.lookup("", ""), eventRecord.eventTime);
        values.put(StringLookup.lookup("", ""), eventRecord.updateTime);
        return values;
    }
}
