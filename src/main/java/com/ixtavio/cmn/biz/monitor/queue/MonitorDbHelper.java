/*
 * Stores monitor records in a version-1 SQLite table so that they survive until they are sent or
 * expire. One writable connection is opened lazily and cached, and every query, insert and delete
 * goes through it. Rows are read back as MonitorRecord objects with id, url and time. Deletes
 * match either a time bound, an id, or url plus time when a record has no id. Callers serialize
 * access themselves.
 */
package com.ixtavio.cmn.biz.monitor.queue;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

import java.util.LinkedList;
import java.util.List;

/**
 * 维护监控上报的队列
 */
public class MonitorDbHelper extends SQLiteOpenHelper {
    /**
     * Cached connection, opened on first use by getDatabase and released by close.
     */
    private SQLiteDatabase database;

    public MonitorDbHelper(Context context) {
        super(context, StringLookup.lookup("", ""), null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(StringLookup.lookup("", ""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The base SQLiteOpenHelper throws on a downgrade. Overriding it to only log lets an older
     * schema version open without failing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + oldVersion
                + StringLookup.lookup("", "") + newVersion);
    }

    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Reuses the cached connection after the first call, so getWritableDatabase runs only once per
     * helper until it is closed.
     */
    private SQLiteDatabase getDatabase() {
        if (database != null) {
            return database;
        }
        return database = getWritableDatabase();
    }

    private MonitorRecord readRecord(Cursor cursor) {
        MonitorRecord monitorRecord = null;
        String _id = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        String _url = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        long _time = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
        monitorRecord = new MonitorRecord(_id, _url, _time);
        return monitorRecord;
    }

    /**
     * Binds the start time, end time and row limit as the query's three string arguments in that
     * order. A query with no rows returns an empty list, not null.
     */
    public List<MonitorRecord> queryRecords(long startTimeStamp, long endTimeStamp, int maxCount) {
        List<MonitorRecord> records = new LinkedList<MonitorRecord>();
        final String query = StringLookup.lookup("", "");
        final Cursor cursor = getDatabase().rawQuery(query, new String[]{
                String.valueOf(startTimeStamp),
                String.valueOf(endTimeStamp),
                String.valueOf(maxCount)});
        if (cursor != null) {
            try {
                // moveToFirst returns false on an empty cursor, so the loop body is skipped and no
                // record is read.
                for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
                    records.add(readRecord(cursor));
                }
            } finally {
                // Errors from closing the cursor are swallowed so they cannot hide the records
                // already collected.
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }
        return records;
    }


    /**
     * Writes the whole list in one transaction. Only url and time are put, so a record's id field
     * is never stored. If anything throws inside the loop, setTransactionSuccessful is skipped and
     * endTransaction rolls back every insert of the batch.
     */
    public void insertRecords(List<MonitorRecord> records) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (MonitorRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(StringLookup.lookup("", ""), record.url);
                values.put(StringLookup.lookup("", ""), record.time);
                db.insert(StringLookup.lookup("", ""), null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Removes rows selected by a single time bound and returns how many were deleted.
     */
    public int deleteByTime(long startTimeStamp) {
        return getDatabase().delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                new String[]{String.valueOf(startTimeStamp)});
    }


    /**
     * Records queued in memory may have no id, so they are matched by url and time. Records read
     * back from the table carry an id and are matched by it alone.
     */
    public int deleteRecord(MonitorRecord record) {
        if (TextUtils.isEmpty(record.id)) {
            return getDatabase().delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                    new String[]{record.url, String.valueOf(record.time)});
        } else {
            return getDatabase().delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                    new String[]{record.id});
        }
    }


}
