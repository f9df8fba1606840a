/*
 * Stores two kinds of rows in a SQLite database obtained from StatDbHelper. Cache records have
 * their content, extra content and attachment encrypted with CryptoUtils on write and decrypted on
 * read. Device-info stat rows hold a type, name, value and level. Each public method takes a
 * Context, gets the database and runs one insert, update, delete, statement or query under one of
 * two static read-write locks. recordLock guards the CacheRecord methods and queryCount, and
 * statLock guards the DeviceInfo methods and deleteByNames. Entities reach the database through
 * toRecordValues and toStatValues and come back through readRecord and readStat.
 */
package com.ixtavio.acs.st.db;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavio.acs.st.entity.CacheRecord;
import com.ixtavio.acs.st.entity.DeviceInfo;
import com.ixtavio.acs.st.utils.CryptoUtils;
import com.ixtavio.acs.st.utils.LogUtils;
import com.ixtavio.acs.st.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatDatabase {
    /**
     * Guards the record methods process-wide, since the lock is static. Writes take the write lock
     * and queries take the read lock, so several queries can run together but never alongside a
     * record write.
     */
    private static final ReentrantReadWriteLock recordLock = new ReentrantReadWriteLock();
    /**
     * Guards the stat methods in the same way. It is separate from recordLock, so stat work and
     * record work do not wait on each other.
     */
    private static final ReentrantReadWriteLock statLock = new ReentrantReadWriteLock();

    /**
     * Builds the where clause as text from looked-up fragments, the column name and the numeric
     * value instead of binding arguments. Returns the row count from SQLiteDatabase.delete, or -1
     * when the delete or getDatabase throws.
     */
    public static int deleteByKey(Context context, String column, long value) {
        int i = -1;
        if (context == null && value <= 0L && StringUtils2.isEmpty(column)) {
            return -1;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Because value is a long, only digits and possibly a minus sign enter the clause from it.
        stringBuilder.append(StringLookup.lookup("", "")).append(column).append(StringLookup.lookup("", ""));
        stringBuilder.append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(value);
        try {
            SQLiteDatabase db = StatDbHelper.getDatabase(context);
            try {
                // The write lock keeps every record query and write out while the delete runs.
                recordLock.writeLock().lock();
                i = db.delete(StringLookup.lookup("", ""), stringBuilder.toString(), null);
            } catch (Exception e) {
                // a failed delete leaves the result at -1
            } finally {
                recordLock.writeLock().unlock();
            }
        } catch (Exception e2) {
            // Reached when getDatabase throws, so the result stays -1.
            LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e2);
        }
        return i;
    }

    /**
     * Maps a DeviceInfo to the name, value and level columns for both insert and update. The type
     * field is not written; updateStat uses it only to select the row.
     */
    private static ContentValues toStatValues(DeviceInfo deviceInfo) {
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup("", ""), deviceInfo.name);
        values.put(StringLookup.lookup("", ""), deviceInfo.value);
        values.put(StringLookup.lookup("", ""), deviceInfo.level);
        return values;
    }

    /**
     * Reads the cursor's current row into a new CacheRecord, so the caller must already have moved
     * the cursor onto a row. The three text columns are decrypted, undoing toRecordValues.
     */
    private static CacheRecord readRecord(Context context, Cursor cursor) {
        CacheRecord cacheRecord = new CacheRecord();
        cacheRecord.id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
        cacheRecord.productId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        cacheRecord.statType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        cacheRecord.statKey = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        cacheRecord.label = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        cacheRecord.createTime = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
        cacheRecord.content = CryptoUtils.decrypt(context, cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", ""))), StringLookup.lookup("", ""));
        cacheRecord.extraContent = CryptoUtils.decrypt(context, cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", ""))), StringLookup.lookup("", ""));
        cacheRecord.attachment = CryptoUtils.decrypt(context, cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", ""))), StringLookup.lookup("", ""));
        cacheRecord.jsonFlag = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
        // with the flag set, the stored contents are JSON objects
        if (cacheRecord.jsonFlag == 1) {
            try {
                // If content parses but extraContent does not, contentJson is already set,
                // extraContentJson is not assigned, and only the warning follows. The string
                // fields are kept either way.
                cacheRecord.contentJson = new JSONObject(cacheRecord.content);
                cacheRecord.extraContentJson = new JSONObject(cacheRecord.extraContent);
            } catch (JSONException e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }
        return cacheRecord;
    }

    /**
     * Returns the first row matching the three arguments through looked-up SQL with bound
     * arguments. Returns null when any argument is null, no row matches or anything throws. The
     * bound order is productId, stat, then timestamp, which differs from the parameter order.
     */
    public static CacheRecord queryRecord(Context context, String productId, String timestamp, String stat) {
        CacheRecord cacheRecord = null;
        if (context != null && productId != null && timestamp != null && stat != null) {
            String sql = StringLookup.lookup("", "");
            String[] selectionArgs = new String[]{productId, stat, timestamp};
            Cursor cursor = null;
            try {
                SQLiteDatabase db = StatDbHelper.getDatabase(context);
                try {
                    recordLock.readLock().lock();
                    cursor = db.rawQuery(sql, selectionArgs);
                } finally {
                    // The read lock is released as soon as rawQuery returns, so the row is read
                    // from the cursor outside the lock.
                    recordLock.readLock().unlock();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        cacheRecord = readRecord(context, cursor);
                    }
                }
            } catch (Exception e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally {
                // closeCursor accepts null, which is the case when the query never ran.
                closeCursor(cursor);
            }
        }
        return cacheRecord;
    }

    /**
     * Concatenates day into looked-up SQL and returns the integer in the first column of the first
     * row. A null day is appended as the text null. Any exception yields 0, including an empty
     * result: moveToFirst then fails, and getInt throws.
     */
    public static Integer queryCount(Context context, String day) {
        String sql = StringLookup.lookup("", "") + day + StringLookup.lookup("", "");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = StatDbHelper.getDatabase(context);
            // Unlike the other queries, this one takes the write lock and holds it until finally,
            // so reading the result row happens inside it too.
            recordLock.writeLock().lock();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            Integer valueOf = Integer.valueOf(cursor.getInt(0));
            return valueOf;
        } catch (Exception e) {
            LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return Integer.valueOf(0);
        } finally {
            // The lock is released before the cursor is closed; the return value has already been
            // taken from the cursor by then.
            recordLock.writeLock().unlock();
            closeCursor(cursor);
        }
    }

    /**
     * Wraps the items in looked-up opening and closing fragments with a separator between them.
     * For a, b, c the result is open, a, sep, b, sep, c, close. An empty list gives open plus
     * close, and a null list gives an empty string. Items are appended as they are, with no
     * quoting.
     */
    private static String joinValues(List<String> valueList) {
        StringBuilder sb = new StringBuilder();
        if (valueList != null) {
            sb.append(StringLookup.lookup("", ""));
            for (int i = 0; i < valueList.size(); i++) {
                sb.append(valueList.get(i));
                // Skipping the separator after the last index leaves no trailing separator.
                if (i != valueList.size() - 1) {
                    sb.append(StringLookup.lookup("", ""));
                }
            }
            sb.append(StringLookup.lookup("", ""));
        }
        return sb.toString();
    }

    /**
     * Same layout as joinValues for an Integer array. A null element is appended as the text null
     * by StringBuilder.
     */
    private static String joinIntegers(Integer[] integers) {
        StringBuilder sb = new StringBuilder();
        if (integers != null) {
            sb.append(StringLookup.lookup("", ""));
            for (int i = 0; i < integers.length; i++) {
                sb.append(integers[i]);
                if (i != integers.length - 1) {
                    sb.append(StringLookup.lookup("", ""));
                }
            }
            sb.append(StringLookup.lookup("", ""));
        }
        return sb.toString();
    }

    /**
     * Collects one looked-up column from every row of a looked-up query. Returns null rather than
     * an empty list when context is null, there are no rows or the query fails.
     */
    public static List<String> queryNames(Context context) {
        List<String> arrayList = null;
        if (context != null) {
            String sql = StringLookup.lookup("", "");
            Cursor cursor = null;
            try {
                SQLiteDatabase db = StatDbHelper.getDatabase(context);
                try {
                    recordLock.readLock().lock();
                    cursor = db.rawQuery(sql, null);
                } finally {
                    recordLock.readLock().unlock();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // The list is created only once a first row exists, so callers must handle
                        // null.
                        arrayList = new ArrayList<>();
                        do {
                            arrayList.add(cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", ""))));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally {
                closeCursor(cursor);
            }
        }
        return arrayList;
    }

    /**
     * Returns every row matching productId and stat as decrypted CacheRecords, in the order the
     * SQL yields them. Returns null for null arguments, no match or a failure before the first
     * row. If readRecord throws after some rows were added, the catch logs and the partial list is
     * still returned.
     */
    public static List<CacheRecord> queryRecords(Context context, String productId, String stat) {
        ArrayList<CacheRecord> list = null;
        Cursor cursor = null;
        if (context != null && productId != null && stat != null) {
            String queryRecordSql = StringLookup.lookup("", "");
            String[] selectionArgs = new String[]{productId, stat};
            try {
                SQLiteDatabase db = StatDbHelper.getDatabase(context);
                try {
                    recordLock.readLock().lock();
                    cursor = db.rawQuery(queryRecordSql, selectionArgs);
                } finally {
                    recordLock.readLock().unlock();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        list = new ArrayList<>();
                        do {
                            CacheRecord readRecord = readRecord(context, cursor);
                            list.add(readRecord);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally {
                closeCursor(cursor);
            }
        }
        return list;
    }

    /**
     * Skips cursors that are null or already closed, so every query path can call it from finally.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Inserts the toStatValues row under the stat write lock. It returns true only when insert
     * gives a row id other than -1, which SQLiteDatabase.insert uses for failure.
     */
    public static boolean insertStat(Context context, DeviceInfo deviceInfo) {
        boolean result = false;
        if (context != null) {
            if (deviceInfo != null) {
                ContentValues values = toStatValues(deviceInfo);
                try {
                    SQLiteDatabase db = StatDbHelper.getDatabase(context);
                    try {
                        statLock.writeLock().lock();
                        if (-1 != db.insert(StringLookup.lookup("", ""), null, values)) {
                            result = true;
                        }
                    } finally {
                        statLock.writeLock().unlock();
                    }
                } catch (Exception e) {
                    LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
            }
        }
        return result;
    }

    /**
     * toRecordValues runs before the lock is taken, so encryption happens outside the lock. When
     * jsonFlag is 1 it also overwrites the caller's content strings from the JSON objects.
     */
    public static boolean insertRecord(Context context, CacheRecord cacheRecord) {
        boolean result = false;
        if (context != null) {
            if (cacheRecord != null) {
                ContentValues values = toRecordValues(context, cacheRecord);
                try {
                    SQLiteDatabase db = StatDbHelper.getDatabase(context);
                    try {
                        recordLock.writeLock().lock();
                        if (-1 != db.insert(StringLookup.lookup("", ""), null, values)) {
                            result = true;
                        }
                    } finally {
                        recordLock.writeLock().unlock();
                    }
                } catch (Exception e) {
                    LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
            }
        }
        return result;
    }

    /**
     * With a non-empty list, runs a looked-up prefix followed by joinValues of the list. With a
     * null or empty list, runs a different looked-up statement. Returns true only when execSQL
     * completes. On the inner failure path, finally releases the lock before the early return
     * takes effect.
     */
    public static boolean deleteByNames(Context context, List<String> productIdList) {
        boolean result = false;
        if (context != null) {
            String sql = productIdList != null && productIdList.size() != 0
                    ? StringLookup.lookup("", "") + joinValues(productIdList)
                    : StringLookup.lookup("", "");
            try {
                SQLiteDatabase db = StatDbHelper.getDatabase(context);
                try {
                    statLock.writeLock().lock();
                    db.execSQL(sql);
                    result = true;
                } catch (Exception e) {
                    // a failed statement is reported as false without logging
                    return result;
                } finally {
                    statLock.writeLock().unlock();
                }
            } catch (Exception e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return result;
    }

    /**
     * Same pattern as deleteByNames, but uses recordLock and joinIntegers. For ids 3 and 7 the
     * statement is the prefix, then open, 3, sep, 7, close. Null or empty arrays run a separate
     * looked-up statement.
     */
    public static boolean deleteByIds(Context context, Integer[] idArr) {
        boolean result = false;
        if (context != null) {
            String sql = idArr != null && idArr.length != 0
                    ? StringLookup.lookup("", "") + joinIntegers(idArr)
                    : StringLookup.lookup("", "");
            try {
                SQLiteDatabase db = StatDbHelper.getDatabase(context);
                try {
                    recordLock.writeLock().lock();
                    db.execSQL(sql);
                    result = true;
                } catch (Exception e) {
                    // a failed statement is reported as false without logging
                    return result;
                } finally {
                    recordLock.writeLock().unlock();
                }
            } catch (Exception e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return result;
    }

    /**
     * Binds statEntity as the only argument and maps the first matching row with readStat. Returns
     * null for null inputs, no match or failure.
     */
    public static DeviceInfo queryStat(Context context, String statEntity) {
        DeviceInfo deviceInfo = null;
        if (context != null && statEntity != null) {
            String sql = StringLookup.lookup("", "");
            String[] selectionArgs = new String[]{statEntity};
            Cursor cursor = null;
            try {
                SQLiteDatabase db = StatDbHelper.getDatabase(context);
                try {
                    statLock.readLock().lock();
                    cursor = db.rawQuery(sql, selectionArgs);
                } finally {
                    statLock.readLock().unlock();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        deviceInfo = readStat(cursor);
                    }
                }
            } catch (Exception e) {
                LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally {
                closeCursor(cursor);
            }
        }
        return deviceInfo;
    }

    /**
     * Reads type along with the other fields; type comes from the row because toStatValues never
     * writes it.
     */
    private static DeviceInfo readStat(Cursor cursor) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.type = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
        deviceInfo.name = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        deviceInfo.value = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        deviceInfo.level = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
        return deviceInfo;
    }

    /**
     * Updates the rows whose looked-up where clause matches the type, bound as text, with name,
     * value and level. The affected-row count from update is ignored, so it returns true even when
     * nothing matched. It returns false only for null inputs or an exception.
     */
    public static boolean updateStat(Context context, DeviceInfo deviceInfo) {
        if (context == null || deviceInfo == null) {
            return false;
        }
        String whereClause = StringLookup.lookup("", "");
        String[] whereArgs = new String[]{String.valueOf(deviceInfo.type)};
        ContentValues updateValues = toStatValues(deviceInfo);
        boolean result = true;
        try {
            SQLiteDatabase db = StatDbHelper.getDatabase(context);
            try {
                statLock.writeLock().lock();
                db.update(StringLookup.lookup("", ""), updateValues, whereClause, whereArgs);
            } finally {
                statLock.writeLock().unlock();
            }
        } catch (Exception e) {
            result = false;
            LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return result;
    }

    /**
     * Selects the row by id bound as text. Since toRecordValues leaves id out, the row keeps its
     * id. As with updateStat, true does not mean a row was changed.
     */
    public static boolean updateRecord(Context context, CacheRecord cacheRecord) {
        if (context == null || cacheRecord == null) {
            return false;
        }
        String whereClause = StringLookup.lookup("", "");
        String[] whereArgs = new String[]{String.valueOf(cacheRecord.id)};
        ContentValues updateValues = toRecordValues(context, cacheRecord);
        boolean result = true;
        try {
            SQLiteDatabase db = StatDbHelper.getDatabase(context);
            try {
                recordLock.writeLock().lock();
                db.update(StringLookup.lookup("", ""), updateValues, whereClause, whereArgs);
            } finally {
                recordLock.writeLock().unlock();
            }
        } catch (Exception e) {
            result = false;
            LogUtils.warn(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return result;
    }

    /**
     * When jsonFlag is 1, non-null JSON objects are first written back into the content strings.
     * Edits made through contentJson or extraContentJson are therefore what gets stored, and the
     * passed record is changed. The three text fields are then encrypted before being put with the
     * plain fields; id is not included.
     */
    private static ContentValues toRecordValues(Context context, CacheRecord cacheRecord) {
        if (cacheRecord.jsonFlag == 1) {
            if (cacheRecord.contentJson != null) {
                cacheRecord.content = cacheRecord.contentJson.toString();
            }
            if (cacheRecord.extraContentJson != null) {
                cacheRecord.extraContent = cacheRecord.extraContentJson.toString();
            }
        }
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup("", ""), cacheRecord.productId);
        values.put(StringLookup.lookup("", ""), cacheRecord.statType);
        values.put(StringLookup.lookup("", ""), cacheRecord.statKey);
        values.put(StringLookup.lookup("", ""), cacheRecord.label);
        // createTime is stored as a Long, matching the getLong in readRecord.
        values.put(StringLookup.lookup("", ""), Long.valueOf(cacheRecord.createTime));
        values.put(StringLookup.lookup("", ""), CryptoUtils.encrypt(context, cacheRecord.content, StringLookup.lookup("", "")));
        values.put(StringLookup.lookup("", ""), CryptoUtils.encrypt(context, cacheRecord.extraContent, StringLookup.lookup("", "")));
        values.put(StringLookup.lookup("", ""), CryptoUtils.encrypt(context, cacheRecord.attachment, StringLookup.lookup("", "")));
        values.put(StringLookup.lookup("", ""), Integer.valueOf(cacheRecord.jsonFlag));
        return values;
    }
}
