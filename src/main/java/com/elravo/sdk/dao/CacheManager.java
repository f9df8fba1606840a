/*
 * Keeps an in-memory deque of at most 300 SlotRecord entries, mirrored from a SQLite table, and
 * answers per-slot queries about recent entries. The constructor picks the lock mode and opens the
 * database. It then posts one background load, which fills the deque with valid rows newer than a
 * configured number of hours. It also schedules a purge of rows older than three days. add places
 * each new record at the head of the deque at once and writes it to the database later on a posted
 * task. countValid, computeAverage and getValue scan the deque from the head under the read lock.
 */
package com.elravo.sdk.dao;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.db.AdDatabase;
import com.elravo.sdk.db.SlotRecord;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheManager {

    private static final String TAG = StringLookup.decrypt("", "");

    /**
     * Caps both the in-memory deque, which add trims once it reaches this size, and the row limit
     * of the startup query.
     */
    private static final int MAX_RECORDS = 300;
    /**
     * Passed as the first argument of every ThreadUtils post, so the load, the purge and the
     * inserts all use the same value.
     */
    private static final int DEFAULT_SLOT = 0;


    /**
     * 数据加载开始标记, 保证只加载一次db数据
     */
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);

    /**
     * 广告数据信息
     */
    private final ArrayDeque<SlotRecord> records = new ArrayDeque<SlotRecord>();

    /**
     * Both handles come from the same AdDatabase helper: reads go through readDb, while the purge
     * and inserts go through writeDb.
     */
    private final SQLiteDatabase readDb;
    private final SQLiteDatabase writeDb;
    /**
     * 广告数据数组保护锁
     */
    private final ReentrantLock fallbackLock = new ReentrantLock();
    /**
     * Only one of this lock and fallbackLock is ever used, chosen by useReadWriteLock. With
     * fallbackLock, readers also exclude each other.
     */
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * 是否启用读写锁
     */
    private boolean useReadWriteLock;

    /**
     * 数据库操作, 查询投放策略表里面的实例
     * 主要查询参数
     * 指定广告位
     * 指定投放策略
     * 指定样本时间段
     * 指定投放时间段
     */

    public CacheManager() {
        // The lock mode is set here, before loadAsync can post work that takes a lock, and nothing
        // shown changes it later, so every lock call is paired with an unlock of the same kind.
        useReadWriteLock = AdEngine.getAdContext().getShellGlobalConfig().isEnableReadWriteLock();
        SQLiteOpenHelper database = AdDatabase.getInstance();
        readDb = database.getReadableDatabase();
        writeDb = database.getWritableDatabase();
        // The load runs on a posted task, so queries made before it finishes see an empty or
        // partial deque.
        loadAsync();
        cleanExpiredRecords();
    }

    private void loadFromDatabase() {
        Cursor cursor = null;
        try {
            final ArrayList<SlotRecord> list = new ArrayList<SlotRecord>();
            // The cutoff is now minus a configured number of hours, defaulting to 2; with the
            // default it is 2 × 3,600,000 = 7,200,000 ms before now.
            long dateValue = System.currentTimeMillis() - (long) AdEngine.getAdContext().getSdkConfig().getInt(StringLookup.decrypt("", ""), 2) * 60 * 60 * 1000;
            // The cutoff is the single selection argument, and the number of rows returned is
            // limited to MAX_RECORDS.
            cursor = readDb.query(false, StringLookup.decrypt("", ""), null, StringLookup.decrypt("", ""), new String[]{Long.toString(dateValue)}, null, null, StringLookup.decrypt("", ""), String.valueOf(MAX_RECORDS));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(StringLookup.decrypt("", "")));
                    String slotId = cursor.getString(cursor.getColumnIndex(StringLookup.decrypt("", "")));
                    String strategyId = cursor.getString(cursor.getColumnIndex(StringLookup.decrypt("", "")));
                    long countValue = cursor.getLong(cursor.getColumnIndex(StringLookup.decrypt("", "")));
                    String data = cursor.getString(cursor.getColumnIndex(StringLookup.decrypt("", "")));
                    final SlotRecord infromation = new SlotRecord(slotId, strategyId, data, id, countValue);
                    // Rows that fail isValid are dropped, which is the same check add applies to
                    // new records.
                    if (infromation.isValid()) {
                        list.add(infromation);
                    }
                }
            }
            // The whole list is built before the write lock is taken, so the deque is swapped in
            // one short critical section and readers never see it half filled.
            lockForWrite();
            records.clear();
            records.addAll(list);
            unlockForWrite();
        } catch (Throwable e) {
            e.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * 清理3天前的样本数据
     */
    private void cleanExpiredRecords() {
        ThreadUtils.postDelayed(DEFAULT_SLOT, new Runnable() {
            @Override
            public void run() {
                try {
                    // Three days is 3 × 86,400,000 = 259,200,000 ms, which still fits in int
                    // arithmetic.
                    long dateValue = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000;
                    // If delete throws, setTransactionSuccessful is skipped, so endTransaction in
                    // finally rolls the deletion back.
                    writeDb.beginTransaction();
                    writeDb.delete(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), new String[]{String.valueOf(dateValue)});
                    writeDb.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writeDb.endTransaction();
                }
            }
        }, 30 * 1000L);
    }

    /**
     * 异步加载数据库, 只执行一次
     */
    private void loadAsync() {
        // getAndSet makes only the first call schedule a load; any later call returns at once.
        if (loadStarted.getAndSet(true)) {
            return;
        }
        ThreadUtils.post(DEFAULT_SLOT, new Runnable() {
            @Override
            public void run() {
                loadFromDatabase();
            }
        });
    }

    /**
     * @param duration    记录时长
     */
    public int countValid(@NonNull String slotId, @NonNull String stragtegyId, long duration) {
        /** 时间窗口额外放宽10秒 */
        long timestampMs = System.currentTimeMillis() - duration - 10 * 1000;
        lockForRead();
        int count = 0;
        try {
            // The cutoff is widened by 10 seconds; for a duration of 60,000 the cutoff is now
            // minus 70,000 ms. Records of other slots are skipped without ending the scan.
            for (SlotRecord information : records) {
                if (slotId.equals(information.getSlotId())) {
                    if (information.getTimestamp() > timestampMs && stragtegyId.equals(information.getTaskId())) {
                        count++;
                    } else {
                        // Only the leading run counts: the first record of this slot that is older
                        // or has another task id ends the count, even if newer matches follow it.
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            unlockForRead();
        }
        return count;
    }

    /**
     * 获取读锁
     */
    public void lockForRead() {
        if (useReadWriteLock) {
            readWriteLock.readLock().lock();
        } else {
            fallbackLock.lock();
        }
    }

    /**
     * 释放读锁
     */
    public void unlockForRead() {
        if (useReadWriteLock) {
            readWriteLock.readLock().unlock();
        } else {
            fallbackLock.unlock();
        }
    }

    /**
     * 获取写锁
     */
    public void lockForWrite() {
        if (useReadWriteLock) {
            readWriteLock.writeLock().lock();
        } else {
            fallbackLock.lock();
        }
    }

    /**
     * 释放写锁
     */
    public void unlockForWrite() {
        if (useReadWriteLock) {
            readWriteLock.writeLock().unlock();
        } else {
            fallbackLock.unlock();
        }
    }

    /**
     * @param duration    记录时长
     * @param sampleCount 样本数量
     * @return -1失败, 否则为平均值
     */
    public double computeAverage(@NonNull String slotId, long duration, long sampleCount) {
        // Unlike countValid, this cutoff gets no extra 10 seconds.
        long ts = System.currentTimeMillis() - duration;
        int count = 0;
        int adcount = 0;
        double reserve = 0.0d;
        lockForRead();
        try {
            for (SlotRecord information : records) {
                if (slotId.equals(information.getSlotId())) {
                    if (information.getTimestamp() > ts) {
                        count++;
                        // The first element of sumNumericValues is added into an int, so the
                        // compound assignment narrows it. The second element is accumulated as a
                        // double.
                        adcount += information.sumNumericValues()[0];
                        reserve += information.sumNumericValues()[1];
                        // The scan stops once sampleCount records are taken, or at the first older
                        // record of this slot.
                        if (count >= sampleCount) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // For example, with sampleCount 3 and records [2,10], [1,5], [3,9], adcount is 6 and
            // reserve is 24, so the method returns 4.0. Too few samples or a non-positive adcount
            // gives -1, and finally still releases the read lock.
            if (count < sampleCount || adcount <= 0) {
                RunLog.i(StringLookup.decrypt("", ""), slotId + StringLookup.decrypt("", "") + count + StringLookup.decrypt("", "") + sampleCount);
                return -1; //record count not enough
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        } finally {
            unlockForRead();
        }

        return reserve / adcount;
    }

    /**
     * 有新投放数据时插入
     */
    public void add(@NonNull final SlotRecord record) {
        if (!record.isValid()) {
            return;
        }
        lockForWrite();
        // When the deque is full, poll removes its head element before the new record is
        // considered, and this happens even if the record turns out to be a duplicate.
        if (records.size() >= MAX_RECORDS) {
            records.poll();
        }
        // contains relies on SlotRecord.equals. addFirst puts the record at the head, where every
        // reader's scan starts.
        if (!records.contains(record)) {
            records.addFirst(record);
        }
        unlockForWrite();
        RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", "") + record.getTaskId() + " " + record.getJson());
        // The deque is updated before this task runs, so the record can be queried before it
        // reaches the database.
        ThreadUtils.post(DEFAULT_SLOT, new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues values = new ContentValues();
                    values.put(StringLookup.decrypt("", ""), record.getId());
                    values.put(StringLookup.decrypt("", ""), record.getSlotId());
                    values.put(StringLookup.decrypt("", ""), record.getTimestamp());
                    values.put(StringLookup.decrypt("", ""), record.getTaskId());
                    values.put(StringLookup.decrypt("", ""), record.getJson());
                    writeDb.beginTransaction();
                    // replace inserts the row, or replaces an existing row that conflicts on a
                    // unique constraint, inside a transaction that endTransaction rolls back on
                    // failure.
                    writeDb.replace(StringLookup.decrypt("", ""), null, values);
                    writeDb.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writeDb.endTransaction();
                }
            }
        });
    }

    public double getValue(@NonNull String slotId, long duration, @NonNull String key) {
        long ts = System.currentTimeMillis() - duration;
        lockForRead();
        try {
            SlotRecord information = null;
            // Only the first record of this slot from the head is used. If that record is older
            // than the cutoff, the result is -1 even when another record of the slot would pass.
            for (SlotRecord item : records) {
                if (slotId.equals(item.getSlotId())) {
                    information = item;
                    break;
                }
            }
            if (information == null) {
                return -1;
            }
            // Returns -1 when no record exists for the slot, when the record is outside the
            // window, or when an exception occurs; otherwise it returns whatever getDoubleValue
            // gives for the key.
            if (information.getTimestamp() > ts) {
                return information.getDoubleValue(key);
            } else {
                return -1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            unlockForRead();
        }
        return -1;
    }
}
