/*
 * Keeps failed monitor records in a queue for later resending, with each queued record mirrored as
 * a database row. persistRecord handles a failed send: it reports and logs the failure, then
 * either queues the record with a retry-scheduled notice or posts a final failure. handleResult
 * handles a successful send, posts a success notice and calls flushQueue. flushQueue removes
 * records from the queue and their rows and passes them to sendRequest, which raises retryCount
 * and pendingCount; persistRecord and handleResult lower pendingCount again when isRetry is true.
 * The single instance comes from InstanceHolder, and the code reads context and store without
 * assigning them, so both must be set before the first call.
 */
package app.cache.retry;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tanx.exposer.achieve.DalvoFenType;
import com.tanx.exposer.achieve.retry.DalvoFenRetryType;
import com.tanx.exposer.framework.connectivity.tanxc_do;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import ad.monitor.DalvoFenTask;
import ad.monitor.CachedDalvoFenTask;
import ads.monitor.DalvoFenConfig;
import ads.monitor.DalvoFenManager;
import dalvofen.MonitorRecord;
import store.MonitorStore;
import app.strings.StringLookup;
import task.TaskExecutor;
import relay.CallbackRelay;
import request.Request2;
import request.RequestHandler;
import util.log.CommonUtils;
import util.log.LogUtils;

public class DalvoFenRetryManager {

    /**
     * Read only when ensureDbHelper builds dbHelper.
     */
    public Context context;
    /**
     * Built lazily by ensureDbHelper; persistRecord also uses it as the monitor that serializes
     * inserts.
     */
    public EventDbHelper dbHelper;

    public Guard lock = new Guard();
    /**
     * Counts resends that have been sent but not yet answered: sendRequest raises it for retries,
     * and persistRecord and handleResult lower it when isRetry is true.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Supplies the config and the network client; it is read without a null check.
     */
    public DalvoFenManager store;
    /**
     * Oldest-first list of records waiting to be resent; each record's rowId points at its
     * database row, and trimQueue caps the size.
     */
    public ConcurrentLinkedQueue<MonitorRecord> pendingQueue;
    public int retryLimit;
    public boolean networkAvailable = true;

    public DalvoFenRetryManager() {
        this.retryLimit = 3;
        this.pendingQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * A state of -1 means no connection and any other value means connected; a flush runs only
     * when the config exists and isDebugEnabled returns true.
     */
    public final tanxc_do.UxhSlYxRhr_2 networkListener = new tanxc_do.UxhSlYxRhr_2() {
        @Override
        public void UxhSlYxRhr(int state) {
            networkAvailable = state != -1;
            if (networkAvailable && store.getConfig() != null && store.getConfig().isDebugEnabled()) {
                flushQueue();
            }
        }
    };

    /**
     * The instance is created on first access to this holder class, and JVM class initialization
     * makes sure only one is built.
     */
    public static class InstanceHolder {
        public static final DalvoFenRetryManager INSTANCE = new DalvoFenRetryManager();
    }

    /**
     * Synchronized so two threads cannot each build a helper; it is called before every use of
     * dbHelper.
     */
    public final synchronized void ensureDbHelper() {
        if (dbHelper == null) {
            dbHelper = new EventDbHelper(context);
        }
    }

    public void persistRecord(MonitorRecord record, int code, String message, boolean isRetry) {
        if (record == null) {
            return;
        }
        if (isRetry) {
            // Balances the increment in sendRequest, so a failed resend frees one of the five
            // in-flight slots.
            pendingCount.decrementAndGet();
        } else {
            // On a first failure the retry type is reset to NONE, and the relay gets the code, the
            // message and the extras text, which is empty when extras is null.
            record.retryType = DalvoFenRetryType.NONE;
            JSONObject extrasJson = record.extras;
            String extrasStr = extrasJson == null ? "" : extrasJson.toString();
            CallbackRelay.SingletonHolder.instance.onEventDetail(StringLookup.lookup("", "")
                    , StringLookup.lookup("", "")
                    , String.valueOf(code), message
                    , extrasStr);
        }
        String retryTypeName = record.retryType.name();
        DalvoFenType type = record.monitorType;
        if (type == null) {
            LogUtils.logDebug(StringLookup.lookup("", "")
                    , StringLookup.lookup("", ""));
        } else {
            // CLICK and EXPOSE each get their own log name, and every other type shares the third
            // one.
            String logName = type == DalvoFenType.CLICK ? StringLookup.lookup("", "")
                    : (type == DalvoFenType.EXPOSE ? StringLookup.lookup("", "")
                    : StringLookup.lookup("", ""));
            JSONObject extrasJson = record.extras;
            if (extrasJson == null) {
                LogUtils.logDebug(logName, StringLookup.lookup("", ""));
            } else {
                Map<String, Object> logParams = CommonUtils.jsonToMap(extrasJson);
                // Record fields are put after the extras are copied, so they replace any extras
                // entry that has the same key.
                logParams.put(StringLookup.lookup("", ""), record.extra);
                logParams.put(StringLookup.lookup("", ""), record.payload);
                logParams.put(StringLookup.lookup("", ""), String.valueOf(isRetry));
                logParams.put(StringLookup.lookup("", ""), retryTypeName);
                logParams.put(StringLookup.lookup("", ""), record.slotId);
                logParams.put(StringLookup.lookup("", ""), String.valueOf(code));
                logParams.put(StringLookup.lookup("", ""), message);
                TaskExecutor.execute(logName, logParams, false);
            }
        }
        ensureDbHelper();
        if (shouldRetry(record)) {
            // A record the queue already contains by equals gets no new row and no callback at
            // all.
            if (!pendingQueue.contains(record)) {
                // Trimming first leaves at most 499 records, so after the add the queue holds at
                // most 500.
                trimQueue();
                pendingQueue.add(record);
                synchronized (dbHelper) {
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringLookup.lookup("", ""), record.monitorType.name());
                    values.put(StringLookup.lookup("", ""), record.slotId);
                    values.put(StringLookup.lookup("", ""), record.requestId);
                    values.put(StringLookup.lookup("", ""), record.extra);
                    values.put(StringLookup.lookup("", ""), record.payload);
                    JSONObject extrasJson2 = record.extras;
                    if (extrasJson2 != null) {
                        values.put(StringLookup.lookup("", ""), extrasJson2.toString());
                    }
                    values.put(StringLookup.lookup("", ""), record.retryCount.intValue());
                    values.put(StringLookup.lookup("", ""), record.maxRetry);
                    values.put(StringLookup.lookup("", ""), record.token);
                    values.put(StringLookup.lookup("", ""), record.expireTime);
                    // SQLiteDatabase.insert returns the new row id, or -1 on error; the id is kept
                    // on the record so flushQueue and trimQueue can delete the row later.
                    long rowId = writableDatabase.insert(StringLookup.lookup("", ""), null, values);
                    record.rowId = rowId;
                    if (LogUtils.debugEnabled) {
                        LogUtils.logDebug(StringLookup.lookup("", "")
                                , StringLookup.lookup("", "")
                                + rowId + StringLookup.lookup("", "") + record.token);
                    }
                }
                // true makes postResult post RetryScheduledTask rather than FailureTask.
                postResult(record, code, message, true);
            }
        } else {
            postResult(record, code, message, false);
        }
    }

    /**
     * Example: with maxRetry 3, a retryCount of 2 allows a retry and 3 does not; since each resend
     * adds one, a record starting at 0 is resent at most three times.
     */
    public boolean shouldRetry(MonitorRecord record) {
        DalvoFenConfig config = this.store.getConfig();
        if (config == null) {
            return false;
        }
        return config.isReportEnabled()
                && config.getMonitorTypes().contains(record.monitorType)
                && record.maxRetry > 0
                && record.retryCount.get() < record.maxRetry;
    }

    public void handleResult(MonitorRecord record, boolean isRetry) {
        if (isRetry) {
            // The decrement happens before the null check, so a retry slot is freed even when
            // record is null.
            pendingCount.decrementAndGet();
        }
        if (record == null) {
            return;
        }
        // Mirrors the first-failure branch of persistRecord, but notifies the relay through
        // onEvent without a code or message.
        if (!isRetry) {
            record.retryType = DalvoFenRetryType.NONE;
            JSONObject extrasJson = record.extras;
            String extrasStr = extrasJson == null ? "" : extrasJson.toString();
            CallbackRelay.SingletonHolder.instance.onEvent(StringLookup.lookup("", "")
                    , StringLookup.lookup("", "")
                    , extrasStr);
        }
        String retryTypeName = record.retryType.name();
        DalvoFenType type = record.monitorType;
        if (type == null) {
            LogUtils.logDebug(StringLookup.lookup("", "")
                    , StringLookup.lookup("", ""));
        } else {
            String logName = type == DalvoFenType.CLICK ? StringLookup.lookup("", "")
                    : (type == DalvoFenType.EXPOSE ? StringLookup.lookup("", "")
                    : StringLookup.lookup("", ""));
            JSONObject extrasJson = record.extras;
            if (extrasJson == null) {
                LogUtils.logDebug(logName, StringLookup.lookup("", ""));
            } else {
                Map<String, Object> logParams = CommonUtils.jsonToMap(extrasJson);
                logParams.put(StringLookup.lookup("", ""), record.extra);
                logParams.put(StringLookup.lookup("", ""), record.payload);
                logParams.put(StringLookup.lookup("", ""), String.valueOf(isRetry));
                logParams.put(StringLookup.lookup("", ""), retryTypeName);
                TaskExecutor.execute(logName, logParams, false);
            }
        }
        MonitorStore callback = DalvoFenManager.SingletonHolder.instance.getStore();
        // Records whose retry type is DB get no listener callback, which matches postResult.
        if (callback != null && record.retryType != DalvoFenRetryType.DB) {
            if (callback.listener != null) {
                callback.getHandler().post(new MonitorStore.SuccessTask(callback, record.requestId,
                        record.monitorType, record.extras));
            }
        }
        // A finished request frees a slot, so queued records may now be sent.
        flushQueue();
    }

    // Sends queued records again, keeping at most 5 retries in flight.
    public synchronized void flushQueue() {
        int pendingCount;
        int threshold = 5;
        // Free slots are 5 minus the resends in flight; for example, 3 in flight leaves 2, so at
        // most two records are polled.
        pendingCount = threshold - this.pendingCount.get();
        LogUtils.logDebug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pendingCount);
        if (pendingCount <= 0) {
            return;
        }
        if (pendingQueue.size() <= 0) {
            return;
        }
        LogUtils.logDebug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pendingQueue.size());
        ArrayList<MonitorRecord> toRetry = new ArrayList<>();
        // The loop runs once per free slot even after the queue empties, because poll then returns
        // null and nothing is added.
        while (pendingCount > 0) {
            pendingCount--;
            MonitorRecord record = pendingQueue.poll();
            if (record != null) {
                toRetry.add(record);
                ensureDbHelper();
                // The row is deleted before the resend, and a renewed failure makes persistRecord
                // insert a new row with a new rowId.
                dbHelper.deleteById(record.rowId);
            }
        }
        for (MonitorRecord record : toRetry) {
            sendRequest(record, true);
        }
    }

    public final void sendRequest(MonitorRecord record, boolean isRetry) {
        if (record == null) {
            return;
        }
        if (isRetry) {
            // The count goes up before sending, so shouldRetry sees this attempt if it fails.
            record.retryCount.incrementAndGet();
            pendingCount.incrementAndGet();
        }
        // getConfig is dereferenced here without the null check that shouldRetry makes.
        RequestHandler client = this.store.getConfig().getNetworkClient();
        DalvoFenTask.MonitorCallback callback;
        // EXPOSE records get the cached callback variant, and every other type gets the plain one;
        // both receive the record and isRetry.
        if (record.monitorType == DalvoFenType.EXPOSE) {
            callback = new CachedDalvoFenTask.CachedMonitorCallback(record, isRetry);
        } else {
            callback = new DalvoFenTask.MonitorCallback(record, isRetry);
        }

        Request2 request = new Request2.Builder(record.slotId)
                .setRetryCount(20000)
                .setTimeout(30000)
                .setPriority(3)
                .addHeader(StringLookup.lookup("", ""), CommonUtils.getUserAgent())
                .build();

        client.handle(request, callback);
    }

    // Drops the oldest records until fewer than 500 are pending.
    public final void trimQueue() {
        MonitorRecord record;
        if (pendingQueue.size() < 500) return;
        // Example: with 520 queued the loop polls until 499 remain, so 21 records are dropped.
        ArrayList<MonitorRecord> removed = new ArrayList<>(pendingQueue.size() - 500);
        while (pendingQueue.size() >= 500) {
            record = pendingQueue.poll();
            if (record != null) {
                removed.add(record);
                ensureDbHelper();
                // Each dropped record's row is removed as well, so the table stays in step with
                // the queue.
                dbHelper.deleteById(record.rowId);
            }
        }
        for (MonitorRecord ignored : removed) {
            // Dropped records are reported with code -2 and isRetry false, which makes postResult
            // post FailureTask.
            postResult(ignored, -2, StringLookup.lookup("", ""), false);
        }
    }

    public final void postResult(MonitorRecord record, int code, String message, boolean isRetry) {
        MonitorStore callback = DalvoFenManager.SingletonHolder.instance.getStore();
        // Nothing is posted when the store is missing, the retry type is DB, or no listener is
        // set; when a task is posted, it runs through the store's handler.
        if (callback != null && record.retryType != DalvoFenRetryType.DB) {
            if (isRetry) {
                if (callback.listener != null) {
                    callback.getHandler().post(new MonitorStore.RetryScheduledTask(callback, code, message,
                            record.requestId, record.monitorType, record.extras));
                }
            } else {
                if (callback.listener != null) {
                    callback.getHandler().post(new MonitorStore.FailureTask(callback, code, message,
                            record.requestId, record.monitorType, record.extras));
                }
            }
        }
    }

    /**
     * Empty class whose only use is as the type of the lock field.
     */
    public static class Guard {}

}
