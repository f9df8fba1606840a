/*
 * Stores resolved host entries in SQLite. Each entry row holds a host, an isp, a formatted update
 * time and two extra strings. Its IPv4 and IPv6 addresses sit as HostRecord rows in two further
 * tables, linked back through the entry's row id, which is written into each record's createTime
 * field. saveEntry first removes any stored entry with the same isp and host through
 * deleteEntryByHost, then inserts the entry and its records in one transaction. queryEntry and
 * queryAllEntries rebuild HostEntry objects by reading entry rows and then querying each record
 * table by entry id. The four package-level methods all synchronize on one static lock.
 */
package com.alibaba.sdk.android.httpdns.model;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite exceptions are caught and dropped throughout, so callers see a failure only as a 0 id, a
 * null entry, or an empty or partial list.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 锁对象，用来锁住数据库操作
     */
    private static final Object lock = new Object();

    DatabaseHelper(Context context) {
        // The database name comes from the string table, with no cursor factory, at schema version
        // 1. Raising this number is what makes SQLiteOpenHelper call onUpgrade on existing
        // databases.
        super(context, StringLookup.lookup("", ""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs the three schema statements in order. An exception stops at the failing statement
        // and is swallowed, so the statements after it do not run.
        try {
            database.execSQL(StringLookup.lookup("", ""));
            database.execSQL(StringLookup.lookup("", ""));
            database.execSQL(StringLookup.lookup("", ""));
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Equal versions leave the database untouched. Otherwise the three statements below run,
        // followed by the creation statements again on the same connection.
        if (oldVersion != newVersion) {
            try {
                // The three statements commit together. A throw jumps to the catch, which skips
                // setTransactionSuccessful and the onCreate call.
                database.beginTransaction();
                database.execSQL(StringLookup.lookup("", ""));
                database.execSQL(StringLookup.lookup("", ""));
                database.execSQL(StringLookup.lookup("", ""));
                database.setTransactionSuccessful();
                database.endTransaction();

                onCreate(database);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes through the caller's handle, so the insert joins the transaction saveEntry holds
     * open; this method must not close that handle. Returns the new row id: 0 when insert throws,
     * or -1 when SQLiteDatabase.insert reports failure without throwing.
     */
    private long insertIpv4Record(SQLiteDatabase db, HostRecord ipv4Record) {
        ContentValues values = new ContentValues();
        // At this point createTime holds the owning entry's row id, which saveEntry assigns just
        // before calling here.
        values.put(StringLookup.lookup("", ""), ipv4Record.createTime);
        values.put(StringLookup.lookup("", ""), ipv4Record.ips);
        values.put(StringLookup.lookup("", ""), ipv4Record.host);

        long rv = 0;
        try {
            rv = db.insert(StringLookup.lookup("", ""), null, values);
        } catch (Exception e) {
        }

        return rv;
    }

    /**
     * Loads every IPv4 record whose link column equals the given value; callers pass an entry id.
     * Opens and closes its own handle. Returns an empty list when nothing matches, and keeps the
     * records read so far if a later row throws.
     */
    private List<HostRecord> queryIpv4s(long createTime) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<HostRecord> rv = new ArrayList<HostRecord>();

        try {
            db = getWritableDatabase();
            cursor = db.query(StringLookup.lookup("", ""), null, StringLookup.lookup("", ""), new String[]{
                    String.valueOf(createTime)
            }, null, null, null);
            // The getCount check guards moveToFirst. The do-while reads the current row before
            // advancing, so a one-row result yields exactly one record.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HostRecord record = new HostRecord();
                    record.id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    record.createTime = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    record.ips = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    record.host = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));

                    rv.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed before its database. Both are null-checked because
            // getWritableDatabase or query can throw before either variable is assigned.
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return rv;
    }

    /**
     * Passes the entry's row id, which is the value saveEntry wrote into each record's createTime.
     */
    private List<HostRecord> queryIpv4sOf(HostEntry entry) {
        return queryIpv4s(entry.id);
    }

    /**
     * Removes only the entry row. deleteEntryByHost deletes the linked address records with
     * separate calls.
     */
    private void deleteEntryById(long id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new String[]{
                    String.valueOf(id)
            });
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Deletes one IPv4 row by its own id. Exceptions are swallowed, so a failed delete leaves the
     * row in place with no signal to the caller.
     */
    private void deleteIpv4ById(long id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new String[]{
                    String.valueOf(id)
            });
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void deleteIpv4Record(HostRecord record) {
        deleteIpv4ById(record.id);
    }

    /**
     * Same as insertIpv4Record but against the IPv6 table, with the same return values and the
     * same reliance on the caller's open transaction.
     */
    private long insertIpv6Record(SQLiteDatabase db, HostRecord record) {
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup("", ""), record.createTime);
        values.put(StringLookup.lookup("", ""), record.ips);
        values.put(StringLookup.lookup("", ""), record.host);

        long rv = 0;
        try {
            rv = db.insert(StringLookup.lookup("", ""), null, values);
        } catch (Exception e) {
        }

        return rv;
    }

    /**
     * Same read loop and error handling as queryIpv4s, against the IPv6 table.
     */
    private List<HostRecord> queryIpv6s(long createTime) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<HostRecord> rv = new ArrayList<HostRecord>();

        try {
            db = getWritableDatabase();
            cursor = db.query(StringLookup.lookup("", ""), null, StringLookup.lookup("", ""), new String[]{
                    String.valueOf(createTime)
            }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HostRecord record = new HostRecord();
                    record.id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    record.createTime = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    record.ips = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    record.host = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));

                    rv.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return rv;
    }

    private List<HostRecord> queryIpv6sOf(HostEntry entry) {
        return queryIpv6s(entry.id);
    }

    /**
     * Same as deleteIpv4ById, for the IPv6 table.
     */
    private void deleteIpv6ById(long id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new String[]{
                    String.valueOf(id)
            });
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void deleteIpv6Record(HostRecord record) {
        deleteIpv6ById(record.id);
    }

    private void deleteEntry(HostEntry entry) {
        deleteEntryById(entry.id);
    }

    /**
     * 将一个新的解析结果存储到数据库，存储前会先删除同一isp和host的旧记录
     *
     * @param entry 要保存的解析结果
     * @return 新记录的id，失败时返回0
     */
    long saveEntry(HostEntry entry) {
        // Holding the lock across the delete and the insert keeps the other locked methods from
        // running between the two steps.
        synchronized (lock) {
            // 先删除掉旧的记录
            deleteEntryByHost(entry.isp, entry.host);

            // 再往数据库中添加新的数据
            SQLiteDatabase db = null;
            ContentValues values = new ContentValues();
            // Stays 0 if getWritableDatabase throws before any insert happens.
            long rv = 0;

            try {
                db = getWritableDatabase();
                // The delete above ran and committed outside this transaction. A failure below
                // therefore rolls back only the new rows, and the old entry stays removed.
                db.beginTransaction();

                values.put(StringLookup.lookup("", ""), entry.host);
                values.put(StringLookup.lookup("", ""), entry.isp);
                // updateTime holds seconds as text, and formatDate stores it as date text. For
                // example, "90" becomes 90000 ms, which is then formatted with the shared pattern.
                values.put(StringLookup.lookup("", ""), DateUtils.formatDate(entry.updateTime));
                values.put(StringLookup.lookup("", ""), entry.extraFirst);
                values.put(StringLookup.lookup("", ""), entry.extraSecond);

                rv = db.insert(StringLookup.lookup("", ""), null, values);
                // The new row id is written back onto the caller's entry and then used below as
                // each record's createTime link.
                entry.id = rv;

                /**
                 * 保存对应记录到IPv4的表中
                 */
                ArrayList<HostRecord> ipv4Ips = entry.ipv4Ips;
                if (ipv4Ips != null) {
                    for (HostRecord record : ipv4Ips) {
                        record.createTime = rv;
                        // Also overwrites the id on the caller's own HostRecord objects.
                        record.id = this.insertIpv4Record(db, record);
                    }
                }

                /**
                 * 保存对应记录到IPv6的表中
                 */
                ArrayList<HostRecord> ipv6Ips = entry.ipv6Ips;
                if (ipv6Ips != null) {
                    for (HostRecord record : ipv6Ips) {
                        record.createTime = rv;
                        record.id = this.insertIpv6Record(db, record);
                    }
                }

                // 设置事务标志为成功，当结束事务时就会提交事务
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The result becomes 0, but ids already written onto entry and its records keep
                // their values. Since setTransactionSuccessful was not reached, endTransaction
                // rolls back the inserts.
                rv = 0;
            } finally {
                if (null != db) {
                    // endTransaction must run before close: it commits or rolls back depending on
                    // whether setTransactionSuccessful was reached.
                    db.endTransaction();
                    db.close();
                }
            }

            return rv;
        }
    }

    /**
     * Reads the first entry row matching isp and host, passed to the selection in that order, then
     * fills its address lists with separate queries. Returns null when no row matches or the query
     * throws. If a later step throws, the partly filled entry is returned.
     */
    HostEntry queryEntry(String isp, String host) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        HostEntry rv = null;

        synchronized (lock) {
            try {
                db = getReadableDatabase();
                cursor = db.query(StringLookup.lookup("", ""), null, StringLookup.lookup("", ""), new String[]{
                        isp, host
                }, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // 只取第一条记录
                    cursor.moveToFirst();

                    rv = new HostEntry();

                    // Read with getInt, then widened into the long field.
                    rv.id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    rv.host = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    rv.isp = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));

                    String updateDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    // Turns stored date text back into a seconds string. Text that cannot be
                    // parsed yields the current time instead.
                    rv.updateTime = DateUtils.parseDate(updateDate);

                    // The cast holds because queryIpv4s and queryIpv6s always build an ArrayList.
                    rv.ipv4Ips = (ArrayList<HostRecord>) queryIpv4sOf(rv);
                    rv.ipv6Ips = (ArrayList<HostRecord>) queryIpv6sOf(rv);
                    rv.extraFirst = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    rv.extraSecond = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                }
            } catch (Exception e) {
                // 读取出错时返回已读取到的部分结果
            } finally {
                if (null != cursor) {
                    cursor.close();
                }

                if (null != db) {
                    db.close();
                }
            }
        }

        return rv;
    }

    /**
     * Returns every entry row with its addresses, running one IPv4 query and one IPv6 query per
     * row. An error partway through the scan returns the entries collected before it.
     */
    List<HostEntry> queryAllEntries() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<HostEntry> rv = new ArrayList<HostEntry>();

        synchronized (lock) {
            try {
                db = getReadableDatabase();
                cursor = db.query(StringLookup.lookup("", ""), null, null, null, null, null, null);
                if (null != cursor && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        HostEntry entry = new HostEntry();
                        entry.id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                        entry.host = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                        entry.isp = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));

                        String updateDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                        entry.updateTime = DateUtils.parseDate(updateDate);

                        entry.ipv4Ips = (ArrayList<HostRecord>) queryIpv4sOf(entry);
                        entry.ipv6Ips = (ArrayList<HostRecord>) queryIpv6sOf(entry);
                        entry.extraFirst = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                        entry.extraSecond = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));

                        rv.add(entry);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (null != cursor) {
                    cursor.close();
                }

                if (null != db) {
                    db.close();
                }
            }
        }

        return rv;
    }

    /**
     * Looks the entry up first to learn its row id and record ids, then deletes the entry row,
     * then each IPv4 and IPv6 record one at a time. Each delete opens its own handle outside any
     * shared transaction. Nothing happens when no entry matches.
     */
    void deleteEntryByHost(String isp, String host) {
        synchronized (lock) {
            HostEntry entry = queryEntry(isp, host);
            if (entry != null) {
                this.deleteEntry(entry);

                // 删除所有的A记录
                ArrayList<HostRecord> ipv4Ips = entry.ipv4Ips;
                if (ipv4Ips != null) {
                    for (HostRecord record : ipv4Ips) {
                        deleteIpv4Record(record);
                    }
                }

                // 删除所有的AAAA记录
                ArrayList<HostRecord> ipv6Ips = entry.ipv6Ips;
                if (ipv6Ips != null) {
                    for (HostRecord record : ipv6Ips) {
                        deleteIpv6Record(record);
                    }
                }
            }
        }
    }
}
