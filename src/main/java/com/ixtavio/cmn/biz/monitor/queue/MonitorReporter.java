/*
 * Queues monitor records and later sends them, keeping unsent ones in SQLite. enqueue adds a
 * record to an in-memory queue and schedules a send. The send drains that queue into the table in
 * one transaction. Cleanup sends stored records in batches of five through RedirectFollower,
 * deletes each record that succeeded, and then deletes records older than a week. Both schedulers
 * run their work on cached pool threads. All database calls are serialized on lock. init must run
 * before any send or cleanup, because those calls use dbHelper and context.
 */
package com.ixtavio.cmn.biz.monitor.queue;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.monitor.MonitorConfig;
import com.ixtavio.cmn.biz.monitor.MonitorFilter;
import com.ixtavio.cmn.biz.monitor.request.RedirectFollower;
import com.ixtavio.cmn.log.Logger2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MonitorReporter {
    private static final String tag = "";
    private static MonitorReporter instance;
    private Context context;
    private MonitorDbHelper dbHelper;

    /**
     * In-memory buffer between enqueue and the database. It is drained only by flushPending.
     */
    private LinkedBlockingQueue<MonitorRecord> pending = new LinkedBlockingQueue<>();
    /**
     * Guards every dbHelper call, since sending, cleanup and remove run on different pool threads.
     */
    private Object lock = new Object();

    /**
     * Hands each cleanup run to a pool thread, because sendAll can block up to a minute per batch.
     * The scheduler's callback is forwarded unchanged.
     */
    private Scheduler cleanupScheduler = new Scheduler(new Scheduler.Task() {
        @Override
        public void run(final Scheduler.Callback callback) {
            ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MonitorReporter.this.cleanup(callback);
                }
            });
        }
    }, Integer.MAX_VALUE, 60000);

    private Scheduler sendScheduler = new Scheduler(new Scheduler.Task() {
        @Override
        public void run(final Scheduler.Callback callback) {
            ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MonitorReporter.this.sendPending(callback);
                }
            });
        }
    }, Integer.MAX_VALUE, 0);

    /**
     * Returns the cached instance without locking once it exists. Otherwise it creates the
     * instance inside a class-level lock, where the second null check stops two threads from each
     * creating one.
     */
    public static MonitorReporter getInstance() {
        MonitorReporter inst = instance;
        if (inst != null) {
            return inst;
        }
        synchronized (MonitorReporter.class) {
            if (instance == null) {
                instance = new MonitorReporter();
            }
            return instance;
        }
    }

    /**
     * 监控上报SDK的初始化
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new MonitorDbHelper(context);
    }


    public void enqueue(MonitorRecord record) {
        pending.offer(record);
        sendScheduler.schedule();
    }


    /**
     * Persists whether stored records were found on the last cleanup pass: true while batches
     * remain, false once the query is empty. commit writes synchronously on the calling pool
     * thread.
     */
    public void saveFlag(boolean flag) {
        Logger2.debug(tag, StringLookup.lookup("", "") + flag);
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(StringLookup.lookup("", ""), flag).commit();
    }


    public void scheduleCleanup() {
        cleanupScheduler.schedule();
    }

    /**
     * Expired rows are deleted on both outcomes, so a failed send pass still prunes old data.
     */
    private void cleanup(final Scheduler.Callback callback) {
        sendAll(new Scheduler.Callback() {
            @Override
            public void onSuccess() {
                deleteExpired();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                deleteExpired();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    // 删除7天前的记录
    private void deleteExpired() {
        try {
            int deleted = 0;
            synchronized (lock) {
                // 604800000 ms is 7 × 24 × 3600 × 1000, so the bound is exactly seven days before
                // now.
                deleted = dbHelper.deleteByTime(System.currentTimeMillis() - 604800000L);
            }
            Logger2.debug(tag, StringLookup.lookup("", "") + deleted);
        } catch (Exception e) {
            Logger2.debug(tag, StringLookup.lookup("", ""));
        }
    }

    /**
     * A record enqueued while the flush was running would otherwise wait for the next enqueue, so
     * a non-empty queue reschedules another send.
     */
    private void sendPending(Scheduler.Callback callback) {
        flushPending(new Scheduler.Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (!pending.isEmpty()) {
                    sendScheduler.schedule();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * If the record is still in the queue, removing it there is enough, because it was never
     * written. Otherwise it was already flushed, so its row is deleted on a pool thread.
     */
    public void remove(final MonitorRecord record) {
        if (!pending.remove(record)) {
            ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    insertRecord(record);
                }
            });
        }
    }

    /**
     * poll returns null once the queue is empty, which ends the drain. Records offered after that
     * are left for the next run. The callback always gets onSuccess, even when nothing was
     * drained.
     */
    private void flushPending(Scheduler.Callback callback) {
        List<MonitorRecord> records = new LinkedList<>();
        while (true) {
            MonitorRecord retryRecord = pending.poll();
            if (retryRecord == null) {
                break;
            }
            records.add(retryRecord);
        }
        if (records.size() > 0) {
            synchronized (lock) {
                dbHelper.insertRecords(records);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    //发送成功时，删除重试记录，读写锁，并发时需要加锁
    private void insertRecord(MonitorRecord record) {
        synchronized (lock) {
            int deleted = dbHelper.deleteRecord(record);
            Logger2.debug(tag, StringLookup.lookup("", "") + deleted);
        }
    }

    // 分批发送7天内且超过1分钟的记录，直到没有记录或一批全部未成功
    private void sendAll(Scheduler.Callback callback) {
        Logger2.debug(tag, StringLookup.lookup("", ""));
        int successCount;
        // The window is recomputed each pass. With now at 1,000,000,000,000 ms, it spans
        // 999,395,200,000 to 999,999,940,000, so records younger than a minute wait for a later
        // cleanup.
        do {
            long currentTime = System.currentTimeMillis();
            long startTime = currentTime - 604800000L;
            long endTime = currentTime - 60000L;
            Logger2.debug(tag, StringLookup.lookup("", "") + startTime + StringLookup.lookup("", "") + endTime);

            List<MonitorRecord> recordList = null;
            final int queueLimit = 5;
            synchronized (lock) {
                recordList = dbHelper.queryRecords(startTime, endTime, queueLimit);
            }
            // An empty batch means everything in the window was sent, which is the only path that
            // reports success.
            if (recordList == null || recordList.size() <= 0) {
                Logger2.debug(tag, StringLookup.lookup("", ""));
                saveFlag(false);
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }

            saveFlag(true);
            Logger2.debug(tag, StringLookup.lookup("", "") + recordList.size());
            successCount = sendBatch(recordList);
            Logger2.debug(tag, StringLookup.lookup("", "") + successCount);
        } while (successCount > 0);
        if (callback != null) {
            callback.onFailure();
        }
    }

    // 返回发送成功的条数，超时或中断时返回0
    private int sendBatch(List<MonitorRecord> records) {
        int size = records.size();
        // One count per record, released by either callback, so the await below finishes once
        // every follower has reported.
        final CountDownLatch latch = new CountDownLatch(size);
        final AtomicInteger successCount = new AtomicInteger();
        for (int i = 0; i < records.size(); i++) {
            final MonitorRecord record = records.get(i);
            final RedirectFollower follower = new RedirectFollower(context, record.url,
                    3, MonitorConfig.getInstance().getSender(), new RedirectFollower.RetryCallback() {
                @Override
                public void onSuccess(byte[] response) {
                    // A URL the filter does not allow counts as delivered on any response. An
                    // allowed URL counts only when its response passes isSuccessResponse. Either
                    // way, the row is deleted.
                    if (!MonitorFilter.isAllowed(record.url) || RedirectFollower.isSuccessResponse(response)) {
                        successCount.incrementAndGet();
                        insertRecord(record);
                    }
                    latch.countDown();
                }

                @Override
                public void onFailure() {
                    latch.countDown();
                }
            });
            follower.execute();
        }
        try {
            // If any follower has not reported within 60000 ms, the batch counts as zero even if
            // some records already succeeded and were deleted. This makes sendAll stop.
            if (latch.await(60000L, TimeUnit.MILLISECONDS)) {
                return successCount.get();
            }
            return 0;
        } catch (Exception e) {
            Logger2.debug(tag, StringLookup.lookup("", "") + e);
            return 0;
        }
    }
}
