/*
 * Keeps an in-memory deque of ActionRecord rows that mirrors a SQLite table, and answers lookups
 * and windowed counts from that deque instead of querying the database. The constructor posts a
 * one-time background load of the table into the deque, and schedules a background delete of old
 * rows 30 seconds later. saveRecord updates the deque under the write lock, then posts an insert
 * or update of the same row to the database. Every deque access goes through lockRead/lockWrite,
 * which use either a read-write lock or a single mutex, chosen once from global config.
 */
package com.elravo.sdk.dao;

import strings.EventNames;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.db.AdDatabase;
import com.elravo.sdk.db.ActionRecord;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RecordDao
{
    private static final String TAG = EventNames.lookup("", "");
    /**
     * Newly saved records are pushed to the front, while loaded rows are appended in query order,
     * so iteration order is not strictly by time.
     */
    private final ArrayDeque<ActionRecord> records;
    private final SQLiteDatabase readDb;
    private final SQLiteDatabase writeDb;
    /**
     * Guards the deque only when useReadWriteLock is false; rwLock is used otherwise, so a given
     * instance uses just one of the two.
     */
    private final ReentrantLock mutex;
    private final ReentrantReadWriteLock rwLock;
    /**
     * Set on the first startLoading call so that the table is loaded into the deque at most once
     * per instance.
     */
    private final AtomicBoolean loadStarted;
    private static final int ZERO_VALUE = 0;

    /**
     * Private and assigned only in the constructor, so every lock call is paired with an unlock of
     * the same kind.
     */
    private boolean useReadWriteLock;

    public RecordDao()
    {
        this.loadStarted = new AtomicBoolean(false);
        this.records = new ArrayDeque<>();
        this.mutex = new ReentrantLock();
        this.rwLock = new ReentrantReadWriteLock();
        this.useReadWriteLock = AdEngine.getAdContext().getShellGlobalConfig().isEnableReadWriteLock();
        SQLiteOpenHelper helper = AdDatabase.getInstance();
        this.readDb = helper.getReadableDatabase();
        this.writeDb = helper.getWritableDatabase();
        // Loading is asynchronous, so reads made right after construction can see an empty or
        // partial deque.
        this.startLoading();
        this.scheduleCleanup();
    }

    private void scheduleCleanup()
    {
        ThreadUtils.postDelayed(0, new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // If delete throws, setTransactionSuccessful is skipped, and endTransaction in
                    // the finally block rolls the delete back.
                    writeDb.beginTransaction();
                    // rows older than three days are deleted
                    final long clearTime = System.currentTimeMillis() - 259200000L;
                    // The single bound argument is the cutoff in epoch millis; with now at
                    // 1,000,000,000,000 it is 999,740,800,000. Only database rows are removed
                    // here; the deque is not pruned.
                    writeDb.delete(EventNames.lookup("", ""),
                            EventNames.lookup("", ""),
                            new String[]{String.valueOf(clearTime)});
                    writeDb.setTransactionSuccessful();
                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    if (writeDb.inTransaction())
                    {
                        writeDb.endTransaction();
                    }
                }
            }
        }, 30000L);
    }

    private void startLoading()
    {
        // getAndSet returns the previous value, so any call after the first sees true and returns
        // without posting.
        if (this.loadStarted.getAndSet(true))
        {
            return;
        }
        ThreadUtils.post(0, new Runnable()
        {
            @Override
            public void run()
            {
                loadRecords();
            }
        });
    }

    /**
     * Rows are collected into a local list without holding the lock, then added in one addAll
     * under the write lock, so readers never see a half-built list.
     */
    private void loadRecords()
    {
        Cursor cursor = null;
        try
        {
            final ArrayList<ActionRecord> loadedRecords = new ArrayList<>();
            // Reads every column of every row, ordered by the given column, with no filter or
            // limit.
            cursor = this.readDb.query(false, EventNames.lookup("", ""), null, null, null, null, null, EventNames.lookup("", ""), null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    // If a column is absent, getColumnIndex gives -1 and the getter throws; the
                    // catch below then leaves the deque unchanged.
                    final String slotID = cursor.getString(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final String action = cursor.getString(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final long count = cursor.getLong(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final long time = cursor.getLong(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final String key = cursor.getString(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final String placement = cursor.getString(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final long lastUpdate = cursor.getLong(cursor.getColumnIndex(EventNames.lookup("", "")));
                    final ActionRecord record = new ActionRecord(slotID, action, placement, key, count, time, lastUpdate);
                    // Rows that fail isValid are dropped rather than loaded.
                    if (record.isValid())
                    {
                        loadedRecords.add(record);
                    }
                }
            }
            this.lockWrite();
            this.records.addAll(loadedRecords);
            this.unlockWrite();
        } catch (Throwable t)
        {
            t.printStackTrace();
        } finally
        {
            if ((cursor != null) && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    /**
     * Returns the last-update time of the first record in deque order that matches slot and
     * action, or -1 if none matches. A null action throws inside the try and is caught, so -1 is
     * returned then too.
     */
    public long getRecordValue(@NonNull final String slotID, final String action, @NonNull final String placement)
    {
        this.lockRead();
        try
        {
            for (final ActionRecord record : this.records)
            {
                if (slotID.equals(record.getSlotId()) && action.equals(record.getAction()))
                {
                    // An empty placement matches a record with any placement; otherwise the
                    // placement must be equal.
                    if (!StringUtil.isNotEmpty(placement) || placement.equals(record.getPlacementId()))
                    {
                        return record.getLastUpdateMillis();
                    }
                }
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
        } finally
        {
            // Also runs when the loop returns early, so the lock is released on every path.
            this.unlockRead();
        }
        return -1L;
    }

    /**
     * In mutex mode readers also exclude each other, not just writers.
     */
    public void lockRead()
    {
        if (this.useReadWriteLock)
            this.rwLock.readLock().lock();
        else
            this.mutex.lock();
    }

    public void unlockRead()
    {
        if (this.useReadWriteLock)
            this.rwLock.readLock().unlock();
        else
            this.mutex.unlock();
    }

    public void lockWrite()
    {
        if (this.useReadWriteLock)
            this.rwLock.writeLock().lock();
        else
            this.mutex.lock();
    }

    public void unlockWrite()
    {
        if (this.useReadWriteLock)
            this.rwLock.writeLock().unlock();
        else
            this.mutex.unlock();
    }

    /**
     * A record is the same as a stored one when slot, placement, action and key all match. That is
     * stricter than the matching used by the read methods.
     */
    public void saveRecord(@NonNull ActionRecord record)
    {
        if (!record.isValid())
        {
            return;
        }
        boolean isNewRecord = true;
        this.lockWrite();
        for (final ActionRecord each : this.records)
        {
            if (record.getSlotId().equals(each.getSlotId()) && record.getPlacementId().equals(each.getPlacementId()) && record.getAction().equals(each.getAction()) && record.getKey().equals(each.getKey()))
            {
                isNewRecord = false;
                // The stored instance replaces the argument, so its incremented count and time are
                // what get written to the database below.
                record = each;
                break;
            }
        }
        if (!isNewRecord)
        {
            record.incrementCount();
            record.updateLastTime();
        } else
        {
            this.records.addFirst(record);
        }
        this.unlockWrite();
        // Copied into effectively-final locals so the anonymous Runnable can capture them.
        final ActionRecord finalRecord = record;
        final boolean isNewRecord2 = isNewRecord;
        ThreadUtils.post(0, new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    writeDb.beginTransaction();
                    final ContentValues values = new ContentValues();
                    values.put(EventNames.lookup("", ""), finalRecord.getAction());
                    values.put(EventNames.lookup("", ""), finalRecord.getCount());
                    values.put(EventNames.lookup("", ""), finalRecord.getSlotId());
                    values.put(EventNames.lookup("", ""), finalRecord.getTimeMillis());
                    values.put(EventNames.lookup("", ""), finalRecord.getKey());
                    values.put(EventNames.lookup("", ""), finalRecord.getPlacementId());
                    values.put(EventNames.lookup("", ""), finalRecord.getLastUpdateMillis());
                    if (isNewRecord2)
                    {
                        // A new record is inserted with all seven columns.
                        writeDb.insert(EventNames.lookup("", ""), null, values);
                    } else
                    {
                        // An existing row gets only its count and last-update columns changed,
                        // selected by the same four fields used for matching above.
                        final ContentValues updateValues = new ContentValues();
                        updateValues.put(EventNames.lookup("", ""), finalRecord.getCount());
                        updateValues.put(EventNames.lookup("", ""), finalRecord.getLastUpdateMillis());
                        final String whereClause = EventNames.lookup("", "") + "=? AND "
                                + EventNames.lookup("", "") + "=? AND "
                                + EventNames.lookup("", "") + "=? AND "
                                + EventNames.lookup("", "") + "=?";
                        writeDb.update(EventNames.lookup("", ""), updateValues, whereClause,
                                new String[]{finalRecord.getSlotId(), finalRecord.getPlacementId(), finalRecord.getAction(), finalRecord.getKey()});
                    }
                    writeDb.setTransactionSuccessful();
                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    if (writeDb.inTransaction())
                    {
                        writeDb.endTransaction();
                    }
                }
            }
        });
    }

    /**
     * For each window length in millis, sums the counts of records with exactly this slot, action
     * and placement whose time is within that window of now. Example: windows {60000, 3600000} and
     * one record with count 3 made 600000 ms ago gives {0, 3}. Returns null when windows is empty
     * or all negative.
     */
    @Nullable
    public int[] countByWindows(@NonNull final String slotID, @NonNull final String action, @NonNull final String placement, @NonNull final long[] windows)
    {
        final long maxWindow = this.maxOf(windows);
        if (maxWindow < 0L)
        {
            return null;
        }
        final int windowSize = windows.length;
        final int[] countArray = new int[windowSize];
        // Taken once, so every window is measured against the same instant.
        final long current = System.currentTimeMillis();
        this.lockRead();
        try
        {
            int i = 0;
            // Each window makes a full pass over the deque, so the cost is windows.length times
            // the record count.
            while (i < windowSize)
            {
                for (final ActionRecord each : this.records)
                {
                    if (slotID.equals(each.getSlotId()) && action.equals(each.getAction()) && placement.equals(each.getPlacementId()))
                    {
                        if (current - each.getTimeMillis() <= windows[i])
                        {
                            countArray[i] += each.getCount();
                        }
                    }
                }
                ++i;
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
        } finally
        {
            this.unlockRead();
        }
        return countArray;
    }

    /**
     * Gives -1 for an empty array and otherwise the largest element, so an array of all -1 also
     * yields -1.
     */
    private long maxOf(@NonNull final long[] windows)
    {
        if (windows.length == 0)
        {
            return -1L;
        }
        long max = windows[0];
        for (final long each : windows)
        {
            if (max < each)
            {
                max = each;
            }
        }
        return max;
    }
}
