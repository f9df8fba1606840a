/*
 * Reloads stored retry records into the manager's in-memory pendingQueue. It first deletes rows
 * that match a formatted current time and the manager's retryLimit. It then queries rows that
 * match a second formatted time and turns each row into a MonitorRecord. Each record is then
 * either deleted by rowId or appended to the queue. Both database steps hold the lock of the
 * helper object itself. If any records were loaded and the shared connectivity field is not -1,
 * flushQueue then runs.
 */
package app.cache.retry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tanx.exposer.achieve.retry.DalvoFenRetryType;
import com.tanx.exposer.framework.connectivity.tanxc_do;

import java.util.ArrayList;

import dalvofen.MonitorRecord;
import app.strings.StringLookup;
import util.log.DateFormatUtils;
import util.log.LogUtils;

public class PendingLoadTask implements Runnable {

    public final DalvoFenRetryManager queue;

    public PendingLoadTask(DalvoFenRetryManager queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // ensureDbHelper is called before each read of queue.dbHelper, so the field is set before
        // it is locked; a null helper would throw at the synchronized block.
        queue.ensureDbHelper();
        // Despite its name, threadName holds the current time, formatted with a pattern from
        // StringLookup; it is bound as the first delete argument.
        String threadName = DateFormatUtils.formatTime(System.currentTimeMillis(),
                StringLookup.lookup("", ""));
        String str = StringLookup.lookup("", "") + threadName;
        LogUtils.logDebug(StringLookup.lookup("", ""), str);

        SQLiteOpenHelper deleteHelper = queue.dbHelper;
        int retryLimit = queue.retryLimit;
        // Holding the helper's lock keeps this delete from interleaving with other code that
        // synchronizes on the same helper, such as a synchronized deleteById.
        synchronized (deleteHelper) {
            // This call sits outside the try, so failing to open the database ends run with an
            // exception instead of a log entry.
            SQLiteDatabase writableDatabase = deleteHelper.getWritableDatabase();
            try {
                // The formatted time and retryLimit are bound into the looked-up where clause in
                // that order; a failed delete is logged and loading goes on.
                int affectedRows = writableDatabase.delete(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""),
                        new String[]{threadName, String.valueOf(retryLimit)});
                if (LogUtils.debugEnabled) {
                    LogUtils.logDebug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + affectedRows + StringLookup.lookup("", "")
                                    + threadName + StringLookup.lookup("", "") + retryLimit);
                }
            } catch (Throwable t) {
                LogUtils.logThrowable(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), t);
            }
        }

        queue.ensureDbHelper();
        String timestamp = DateFormatUtils.formatTime(System.currentTimeMillis(),
                StringLookup.lookup("", ""));
        SQLiteOpenHelper queryHelper = queue.dbHelper;
        ArrayList<MonitorRecord> jobs;
        synchronized (queryHelper) {
            jobs = new ArrayList<>();
            SQLiteDatabase readableDatabase = queryHelper.getReadableDatabase();
            Cursor cursor = readableDatabase.query(StringLookup.lookup("", ""), null,
                    StringLookup.lookup("", ""), new String[]{timestamp},
                    null, null, null, null);
            try {
                // A null cursor leaves jobs empty. A row that fails to convert ends the loop but
                // keeps the records read before it, and the finally block still closes the cursor.
                while (cursor != null && cursor.moveToNext()) {
                    MonitorRecord record = new MonitorRecord(cursor);
                    jobs.add(record);
                    if (LogUtils.debugEnabled) {
                        LogUtils.logDebug(StringLookup.lookup("", ""),
                                StringLookup.lookup("", "") + record);
                    }
                }
            } catch (Exception e) {
                LogUtils.logThrowable(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + timestamp, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (LogUtils.debugEnabled) {
                String loaded = StringLookup.lookup("", "") + timestamp
                        + StringLookup.lookup("", "") + jobs;
                LogUtils.logDebug(StringLookup.lookup("", ""), loaded);
            }
        }

        if (jobs.isEmpty()) {
            if (LogUtils.debugEnabled) {
                LogUtils.logDebug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
            }

        } else {
            int count = jobs.size();
            if (LogUtils.debugEnabled) {
                String countStr = StringLookup.lookup("", "") + count;
                LogUtils.logDebug(StringLookup.lookup("", ""), countStr);
            }

            for (int i = 0; i < count; ++i) {
                MonitorRecord job = jobs.get(i);
                // Each record is marked as coming from the database before shouldRetry inspects
                // it.
                job.retryType = DalvoFenRetryType.DB;
                // With three loaded rows, where one fails shouldRetry and one equals a record
                // already in pendingQueue, those two are deleted by rowId and only the third is
                // appended.
                if (!queue.shouldRetry(job)) {
                    queue.dbHelper.deleteById(job.rowId);
                } else if (queue.pendingQueue.contains(job)) {
                    queue.dbHelper.deleteById(job.rowId);
                } else {
                    // trimQueue runs before every add, so the queue is trimmed once per record
                    // rather than once per batch.
                    queue.trimQueue();
                    queue.pendingQueue.add(job);
                }
            }

            // Records stay in pendingQueue unflushed while cqHX9OlNWe is -1.
            boolean networkAvailable = tanxc_do.cUR4ir_2.UxhSlYxRhr.cqHX9OlNWe != -1;
            if (!networkAvailable) {
                if (LogUtils.debugEnabled) {
                    LogUtils.logDebug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                }
            } else {
                queue.flushQueue();
            }
        }
    }
}
