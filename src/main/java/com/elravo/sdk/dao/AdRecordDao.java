/*
 * Keeps up to 1000 ad event records in an in-memory deque, newest first, mirrored to a SQLite
 * table so that queries scan memory rather than the database. The constructor opens both database
 * handles and starts a one-time load of the stored rows into the deque. saveRecord first evicts
 * the oldest entry when the deque is full, then writes the row and pushes a copy onto the head.
 * getRecordTime and countRecords only read the deque, under a read lock that is tried rather than
 * waited for. Whether that lock is a read-write lock or a single mutex is read once from global
 * config at construction.
 */
package com.elravo.sdk.dao;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.db.AdCacheRecord;
import com.elravo.sdk.db.DatabaseHelper;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRecordDao {

    public static final int STATUS_OK = 0;

    private static final String TAG = StringLookup.lookup("", "");
    /**
     * 事件队列，新记录加在队首
     */
    private final ArrayDeque<AdCacheRecord> records;
    /**
     * 最多保存1000条
     */
    private static final int MAX_RECORDS = 1000;
    /**
     * 互斥锁
     */
    private final ReentrantLock mutex;
    /**
     * 读写锁
     */
    private final ReentrantReadWriteLock rwLock;
    /**
     * 标志是否已加载数据库内容
     */
    private final AtomicBoolean loaded;
    /**
     * 是否使用读写锁
     */
    private boolean useReadWriteLock;

    /**
     * Both handles come from one DatabaseHelper in the constructor and are kept for the object's
     * life: the load reads through readDb, and inserts and deletes go through writeDb.
     */
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public AdRecordDao() {
        mutex = new ReentrantLock();
        rwLock = new ReentrantReadWriteLock();
        loaded = new AtomicBoolean(false);
        records = new ArrayDeque<>();
        // Every lock and unlock helper branches on this flag, so it must stay fixed while any lock
        // is held, or an unlock would target a different lock than the one taken.
        useReadWriteLock = AdEngine.getAdContext().getShellGlobalConfig().isEnableReadWriteLock();

        SQLiteOpenHelper dbOpenHelper = new DatabaseHelper(AdContext.getApplicationContext());
        readDb = dbOpenHelper.getReadableDatabase();
        writeDb = dbOpenHelper.getWritableDatabase();
        // Loading starts before the constructor returns, but on the main thread it is only queued,
        // so the deque can still be empty when the first query arrives.
        loadIfNeeded();
    }
    /**
     * 加载数据库内容
     * 注意调用线程
     */
    private void loadIfNeeded() {
        // getAndSet lets the load start at most once per instance, even when several threads call
        // in together; every later call from the public methods returns here at once.
        if (loaded.getAndSet(true)) {
            // already loaded
            return;
        }
        // in main thread, just use async to load data from db
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Database reads are kept off the UI thread by handing the load to a worker and
            // returning; other threads load inline and see the data when this returns.
            ThreadUtils.execute(0, new Runnable() {
                @Override
                public void run() {
                    loadRecords();
                }
            });
        } else {
            loadRecords();
        }
    }

    private void loadRecords() {
        // The write lock is held across the whole query, so no reader sees the deque between clear
        // and addAll.
        lockWrite();
        Cursor cursor = null;
        try {
            // Rows are gathered into a list first, so a failure while reading the cursor skips
            // clear and leaves the current deque as it was.
            ArrayList<AdCacheRecord> list = new ArrayList<>();
            // The limit argument caps the rows at MAX_RECORDS, so the deque never starts above its
            // cap, and addAll keeps the query's sort order from the head.
            cursor = readDb.query(
                    false, StringLookup.lookup("", ""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    StringLookup.lookup("", ""),
                    String.valueOf(MAX_RECORDS)
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    String slotKey = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    String scene = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    String unitId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    long value = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    int keyHash = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    list.add(new AdCacheRecord(id, slotKey, unitId, scene, value, keyHash));
                }
            }

            // 先清空 queue 的数据，再添加内存中的数据库数据
            records.clear();

            records.addAll(list);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            unlockWrite();
        }
    }

    /**
     * Evicts at most one record, the tail, which is the oldest because saveRecord adds at the
     * head. It runs before every insert: with 999 entries nothing is removed, and with 1000 one is
     * dropped and the insert brings the count back to 1000.
     */
    private void trimOverflow() {
        AdCacheRecord oldRecord;
        lockWrite();
        try {
            if (records.size() < MAX_RECORDS) {
                return;
            }

            oldRecord = records.pollLast();
        } finally {
            unlockWrite();
        }

        if (oldRecord == null) {
            return;
        }

        // 从数据库中删除移出队列的记录
        try {
            // The row is deleted by record id after the lock is released, in its own transaction.
            // A failure here is only printed, so the row can stay in the table after it has left
            // memory.
            writeDb.beginTransaction();
            writeDb.delete(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new String[]{String.valueOf(oldRecord.getRecordId())});
            writeDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writeDb.endTransaction();
        }
    }

    /**
     * Scans from the head, so the first match is the most recently saved record for this source
     * and placement, and its time is returned. Returns -1 when nothing matches, when the lock is
     * busy, or when the scan throws.
     */
    public long getRecordTime(String key, @NonNull String placementId) {
        loadIfNeeded();

        boolean isLock = false;
        long time;
        try {
            isLock = tryLockRead();
            if (isLock) {
                for (AdCacheRecord record : records) {
                    if (key.equals(record.getSourceId()) && placementId.equals(record.getPlacementId())) {
                        time = record.getTime();
                        return time;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Only a lock that was acquired is released; unlocking a ReentrantLock this thread
            // does not hold throws IllegalMonitorStateException.
            if (isLock) {
                unlockRead();
            }
        }
        return -1;
    }

    /**
     * 解读锁
     */
    public void unlockRead() {
        if (useReadWriteLock) {
            rwLock.readLock().unlock();
        } else {
            mutex.unlock();
        }
    }

    /**
     * 加写锁
     */
    public void lockWrite() {
        if (useReadWriteLock) {
            rwLock.writeLock().lock();
        } else {
            mutex.lock();
        }
    }

    /**
     * 解写锁
     */
    public void unlockWrite() {
        if (useReadWriteLock) {
            rwLock.writeLock().unlock();
        } else {
            mutex.unlock();
        }
    }

    /**
     * 尝试加读锁
     */
    public boolean tryLockRead() {
        // Neither branch waits: both return false when the lock is held elsewhere. With the mutex,
        // readers also exclude each other, not only writers.
        if (useReadWriteLock) {
            return rwLock.readLock().tryLock();
        } else {
            return mutex.tryLock();
        }
    }

    /**
     * Eviction runs before the insert takes the write lock, so the two steps are not atomic
     * together.
     */
    public void saveRecord(@NonNull AdCacheRecord record) {
        loadIfNeeded();

        // 超出上限时移除队尾（最旧的）记录
        trimOverflow();

        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup("", ""), record.getRecordId());
        values.put(StringLookup.lookup("", ""), record.getPlacementId());
        values.put(StringLookup.lookup("", ""), record.getSlotId());
        values.put(StringLookup.lookup("", ""), record.getTime());
        values.put(StringLookup.lookup("", ""), record.getSourceId());
        values.put(StringLookup.lookup("", ""), record.getKeyHash());

        lockWrite();
        try {
            writeDb.beginTransaction();
            // replace inserts a row, or overwrites one that conflicts on a unique key. If this
            // step or setTransactionSuccessful throws, addFirst is skipped and endTransaction
            // rolls the write back.
            writeDb.replace(StringLookup.lookup("", ""), null, values);
            writeDb.setTransactionSuccessful();

            // A new object built from the getters is stored, so the deque does not hold the
            // caller's instance.
            records.addFirst(new AdCacheRecord(record.getRecordId(), record.getSlotId(), record.getSourceId(), record.getPlacementId(), record.getTime(), record.getKeyHash()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs before unlockWrite, so the database write completes while the
            // deque is still locked.
            writeDb.endTransaction();
            unlockWrite();
        }
    }

    /**
     * 统计事件次数
     * 注意，参数错误时返回 null
     */
    @Nullable
    public int[] countRecords(int keyHash, @NonNull String sourceId, @Nullable String scene, @NonNull long[] timeSelectors) {
        loadIfNeeded();

        // maxValue returns -1 for an empty selector array and a negative value when every window
        // is negative; in either case null is returned instead of a counts array.
        final long maxT = maxValue(timeSelectors);
        if (maxT < 0) {
            // 参数非法
            return null;
        }

        final int[] counters = new int[timeSelectors.length];
        final long current_time = System.currentTimeMillis();
        boolean isLock = false;
        try {
            isLock = tryLockRead();
            if (isLock) {
                // Each window makes its own pass over the deque, so the cost is windows times
                // records. A record counts in window i when its source matches and its age is at
                // most the window. For example, windows {60000, 3600000} with one record ten
                // minutes old give {0, 1}.
                for (int i = 0; i < timeSelectors.length; i++) {
                    for (AdCacheRecord record : records) {
                        if (sourceId.equals(record.getSourceId()) && (current_time - record.getTime() <= timeSelectors[i])) {
                            // A keyHash of -1 matches records with any hash.
                            if (keyHash != -1 && keyHash != record.getKeyHash()) {
                                continue;
                            }
                            // A null or empty scene matches any placement; otherwise the scene
                            // must equal the record's placement id.
                            if (StringUtil.isNotEmpty(scene) && !scene.equals(record.getPlacementId())) {
                                continue;
                            }
                            counters[i]++;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (isLock) {
                unlockRead();
            }
        }

        // If the read lock was busy, the counters come back all zero rather than null, which
        // cannot be told apart from having no matching events.
        return counters;
    }

    /**
     * 查找最大值
     */
    private long maxValue(@NonNull long[] array) {
        // Returning -1 for an empty array is what makes countRecords treat it as invalid input.
        if (array.length == 0) {
            return -1;
        }
        long max = array[0];
        for (long a : array) {
            if (max < a) {
                max = a;
            }
        }
        return max;
    }
}
