/*
 * Stores DNS records in an SQLite table through SQLiteOpenHelper, with one database file per cache
 * name and optional subdirectory. queryAll loads every row as a pinned DnsRecord, save and saveAll
 * insert or update rows, and deleteAll and deleteExpired remove them. A record's expire-time field
 * doubles as its row id: insert stores the returned id there, and update and delete pass it as the
 * selection argument. Each public operation opens the database, does its work and closes it in a
 * finally block. Exceptions are caught and logged only when logging is enabled, and are never
 * passed to the caller.
 */
package com.vivo.httpdns.cache;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = StringLookup.lookup("", "");

    private final static String TABLE_NAME = StringLookup.lookup("", "");

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. It calls onUpgrade when
     * the stored version is lower and onDowngrade when it is higher.
     */
    private final static int DATABASE_VERSION = 2;
    private final String cacheName;

    public DatabaseHelper(Context context, String cacheName, String subDir) {
        // The file name is a fixed prefix, then an optional cache-name segment, then an optional
        // subdirectory segment, then a fixed suffix. A null or empty cacheName or subDir drops its
        // whole segment, so each pair gives its own file.
        super(context, StringLookup.lookup("", "")
                + (TextUtils.isEmpty(cacheName) ? "" : StringLookup.lookup("", "")
                + cacheName) 
                + (!TextUtils.isEmpty(subDir) ? (StringLookup.lookup("", "") + subDir) : "") 
                + StringLookup.lookup("", "")
                , null, DATABASE_VERSION);
        // Used only in log messages. Unlike the file name, this is built without an emptiness
        // check, so a null cacheName shows up as the text "null".
        this.cacheName = StringLookup.lookup("", "")
                + cacheName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(StringLookup.lookup("", ""));
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            try {
                db.beginTransaction();
                // The statement and the onCreate call that follows rebuild the schema for the new
                // version. Any exception in the upgrade is logged and swallowed.
                db.execSQL(StringLookup.lookup("", ""));
                db.setTransactionSuccessful();
                db.endTransaction();
                onCreate(db);
            } catch (Exception e) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
                }
            }
        }
    }

    /**
     * Left empty on purpose, because SQLiteOpenHelper's default onDowngrade throws and would make
     * the newer file impossible to open.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    public List<DnsRecord> queryAll() {
        List<DnsRecord> all = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            // The count check guards the do-while loop, which would otherwise read a first row
            // that doesn't exist. An empty table returns an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DnsRecord record = new DnsRecord();
                    // Columns are found by name rather than by position, so their order in the
                    // table does not matter.
                    record.setExpireTime(cursor.getLong(cursor.getColumnIndex(Constants2.COLUMN_ONE)));
                    record.setHost(cursor.getString(cursor.getColumnIndex(Constants2.COLUMN_TWO)));
                    // The stored text is split back into the IP list that save and saveAll joined
                    // with DomainUtils.join.
                    record.setIps(DomainUtils.splitByDelimiter(cursor.getString(cursor.getColumnIndex(Constants2.COLUMN_THREE))));
                    record.setIpType(cursor.getInt(cursor.getColumnIndex(Constants2.COLUMN_FOUR)));
                    record.setTtl(cursor.getInt(cursor.getColumnIndex(Constants2.COLUMN_FIVE)));
                    record.setTimestamp(cursor.getLong(cursor.getColumnIndex(Constants2.COLUMN_SIX)));
                    record.setSource(cursor.getInt(cursor.getColumnIndex(Constants2.COLUMN_SEVEN)));
                    record.setCacheKey(cursor.getString(cursor.getColumnIndex(Constants2.COLUMN_EIGHT)));
                    // Every record loaded from disk is marked pinned.
                    record.setPinned(true);
                    all.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
            }
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        // If reading fails partway through, the records added before the exception are still
        // returned.
        return all;
    }


    public void save(DnsRecord record) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // The expire-time column is never written. For a new row its value comes from the row
            // id that insert returns.
            values.put(Constants2.COLUMN_TWO, record.getHost());
            values.put(Constants2.COLUMN_THREE, DomainUtils.join(record.getIps()));
            values.put(Constants2.COLUMN_EIGHT, record.getCacheKey());
            values.put(Constants2.COLUMN_SIX, record.getTimestamp());
            values.put(Constants2.COLUMN_FOUR, record.getIpType());
            values.put(Constants2.COLUMN_FIVE, record.getTtl());
            values.put(Constants2.COLUMN_SEVEN, record.getSource());
            // -1 marks a record that has never been stored. Such a record is inserted and gets the
            // new row id, which is also -1 if the insert fails. Any other value updates the row
            // matched by that id.
            if (record.getExpireTime() == -1) {
                record.setExpireTime(db.insert(TABLE_NAME, null, values));
            } else {
                db.update(TABLE_NAME, values, StringLookup.lookup("", ""), new String[]{String.valueOf(record.getExpireTime())});
            }
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
            }
        } finally {
            closeDatabase(db);
        }
    }

    public void saveAll(List<DnsRecord> dnsRecords) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The whole batch runs in one transaction. If any record throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every write in the
            // batch.
            db.beginTransaction();
            for (DnsRecord record : dnsRecords) {
                ContentValues values = new ContentValues();
                values.put(Constants2.COLUMN_TWO, record.getHost());
                values.put(Constants2.COLUMN_THREE, DomainUtils.join(record.getIps()));
                values.put(Constants2.COLUMN_EIGHT, record.getCacheKey());
                values.put(Constants2.COLUMN_SIX, record.getTimestamp());
                values.put(Constants2.COLUMN_FOUR, record.getIpType());
                values.put(Constants2.COLUMN_FIVE, record.getTtl());
                values.put(Constants2.COLUMN_SEVEN, record.getSource());
                if (record.getExpireTime() == -1) {
                    record.setExpireTime(db.insert(TABLE_NAME, null, values));
                } else {
                    db.update(TABLE_NAME, values, StringLookup.lookup("", ""), new String[]{String.valueOf(record.getExpireTime())});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
            }
        } finally {
            // The transaction is ended before the connection closes so that it commits or rolls
            // back first. If beginTransaction never ran, endTransactionQuietly absorbs the
            // resulting exception.
            endTransactionQuietly(db);
            closeDatabase(db);
        }
    }

    public void deleteAll(List<DnsRecord> dnsRecords) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (DnsRecord record : dnsRecords) {
                // Each record is removed by its stored id. All the deletes commit together or not
                // at all.
                db.delete(TABLE_NAME, StringLookup.lookup("", ""), new String[]{String.valueOf(record.getExpireTime())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
            }
        } finally {
            endTransactionQuietly(db);
            closeDatabase(db);
        }
    }

    public int deleteExpired(Config config) {
        SQLiteDatabase db = null;
        // cutoff in seconds: now minus the configured cache time
        long expiredTime = System.currentTimeMillis() / 1000 - config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        // For example, with the clock at 1,000,000 s and a cache time of 600, the cutoff is
        // 999,400. The conversion factor is always 1, because it converts seconds to seconds.
        try {
            db = getWritableDatabase();
            int affectedRows = db.delete(TABLE_NAME, StringLookup.lookup("", ""), new String[]{String.valueOf(expiredTime)});
            return affectedRows;
        } catch (Exception e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + cacheName, e);
            }
        } finally {
            closeDatabase(db);
        }
        // Reached only after an exception. It returns -1 so the caller can tell a failure apart
        // from a delete that removed zero rows.
        return -1;
    }

    /**
     * This helper and the other two below catch Throwable, so cleanup in a finally block can never
     * replace the original outcome with a new exception. A null argument is ignored.
     */
    public static void closeDatabase(SQLiteDatabase sqLiteDatabase) {
        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        } catch (Throwable e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", ""), e);
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", ""), e);
            }
        }
    }

    /**
     * Commits if setTransactionSuccessful was called on this transaction, and rolls back
     * otherwise.
     */
    public static void endTransactionQuietly(SQLiteDatabase sqLiteDatabase) {
        try {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
        } catch (Throwable e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", ""), e);

            }
        }
    }

    /**
     * Column names are resolved by lookup when the class initializes. The same constants must be
     * used for reads and writes so the queryAll mapping stays in sync with save and saveAll.
     */
    static class Constants2 {

        static final String COLUMN_ONE = StringLookup.lookup("", "");
        static final String COLUMN_TWO = StringLookup.lookup("", "");
        static final String COLUMN_THREE = StringLookup.lookup("", "");
        static final String COLUMN_FOUR = StringLookup.lookup("", "");
        static final String COLUMN_FIVE = StringLookup.lookup("", "");
        static final String COLUMN_SIX = StringLookup.lookup("", "");
        static final String COLUMN_SEVEN = StringLookup.lookup("", "");
        static final String COLUMN_EIGHT = StringLookup.lookup("", "");
        static final String COLUMN_NINE = StringLookup.lookup("", "");
        static final String COLUMN_TEN = StringLookup.lookup("", "");
        static final String COLUMN_ELEVEN = StringLookup.lookup("", "");
    }
}
