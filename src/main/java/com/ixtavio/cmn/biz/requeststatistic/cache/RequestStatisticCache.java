/*
 * Buffers request-statistic entries in memory, stores them in a local database and uploads them in
 * batches. add() queues an entry and asks flushTrigger to run drainQueue, which moves every queued
 * entry into the database on a pool thread. flushPeriodic() asks periodicTrigger to run
 * flushAsync, which uploads stored records and then prunes old ones. A read-write lock guards the
 * database: queries take the read lock, inserts and deletes take the write lock. Until init()
 * runs, add() only queues and flushPeriodic() does nothing.
 */
package com.ixtavio.cmn.biz.requeststatistic.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatistic;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatisticCache {
    private static RequestStatisticCache instance;

    private RequestThrottle flushTrigger;
    private RequestThrottle periodicTrigger;
    private Context context;

    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private CacheDbHelper cacheDatabase;

    /**
     * In-memory buffer filled by add() and emptied by drainQueue, so add() can be called from any
     * thread while a pool thread polls it.
     */
    private LinkedBlockingQueue<CacheEntry> pendingQueue;

    private RequestStatisticCache() {
        super();
        pendingQueue = new LinkedBlockingQueue<CacheEntry>();
    }

    /**
     * Only the first call with a non-null context takes effect; later calls return at once, so the
     * database helper and both throttles are created only once.
     */
    public void init(Context context) {
        if (this.context != null)
            return;
        this.context = context;

        cacheDatabase = new CacheDbHelper(context);

        flushTrigger = new RequestThrottle(new RequestThrottle.ThrottleLoader() {
            @Override
            public void load(RequestThrottle.ThrottleCallback callback) {
                drainQueue(callback);
            }
        }, Integer.MAX_VALUE);

        // periodic upload every 30 minutes
        periodicTrigger = new RequestThrottle(new RequestThrottle.ThrottleLoader() {
            @Override
            public void load(RequestThrottle.ThrottleCallback callback) {
                flushAsync(callback);
            }
        }, Integer.MAX_VALUE, 1800000);
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from each creating one.
     */
    public static RequestStatisticCache getInstance() {
        if (instance != null)
            return instance;

        synchronized (RequestStatisticCache.class) {
            if (instance == null)
                instance = new RequestStatisticCache();
            return instance;
        }
    }

    public void add(CacheEntry entry) {
        // Caps the buffer at 1000 entries; past that the entry is dropped with only an error
        // logged, but a flush is still requested so the queue can drain.
        if (pendingQueue.size() < 1000) {
            pendingQueue.offer(entry);
        } else {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        // Null before init(), so an entry added then waits in the queue until an add() after
        // init() triggers a drain.
        if (flushTrigger != null)
            flushTrigger.request();
    }


    public void remove(final CacheEntry entry) {

        // An entry not yet drained is only taken out of memory; otherwise it is deleted from the
        // database on a pool thread under the write lock.
        if (pendingQueue.remove(entry)) {
            return;
        }

        ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    cacheDatabase.deleteRecord(entry);
                } catch (Exception ex) {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ex);
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Prunes expired records whether the upload succeeds or fails, then passes the same outcome on
     * to the throttle callback.
     */
    private void flushAsync(final RequestThrottle.ThrottleCallback callback) {
        ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                uploadCached(new RequestThrottle.ThrottleCallback() {
                    @Override
                    public void onSuccess() {
                        removeExpired();
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onFail() {
                        removeExpired();
                        if (callback != null)
                            callback.onFail();
                    }
                });
            }
        });
    }

    private void removeExpired() {
        lock.writeLock().lock();
        try {
            // drop records older than seven days
            cacheDatabase.deleteById(System.currentTimeMillis() - 604800000L);
        } catch (Exception ex) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ex);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The read lock covers only the query and is released in finally before any upload, so drains
     * and deletes are not blocked during the network call.
     */
    private void uploadCached(final RequestThrottle.ThrottleCallback callback) {
        lock.readLock().lock();

        // records between seven days and one minute old
        long maxAge = System.currentTimeMillis() - 604800000L;
        long minAge = System.currentTimeMillis() - 60000L;
        String msg = StringLookup.lookup("", "") + maxAge + StringLookup.lookup("", "") + minAge;
        Logger2.debug(StringLookup.lookup("", ""), msg);

        final List<CacheEntry> records;
        try {
            records = cacheDatabase.queryRecords(maxAge, minAge, 100);
        } catch (Exception ex) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ex);
            if (callback != null)
                callback.onFail();
            return;
        } finally {
            lock.readLock().unlock();
        }

        // An empty result ends the upload chain with success, including the recursive calls below.
        if (records == null || records.size() <= 0) {
            if (callback != null)
                callback.onSuccess();
            return;
        }

        // Records whose JSON fails to parse are logged and left out of the report, but they are
        // still deleted with the rest of the batch.
        JSONArray reports = new JSONArray();
        for (CacheEntry r : records) {
            try {
                reports.put(new JSONObject(r.json));
            } catch (JSONException ex) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ex);
            }
        }

        // When no record in the batch parsed, nothing is uploaded and the batch is deleted, so the
        // same unreadable rows are not returned by every later query.
        if (reports.length() <= 0) {
            if (saveEntries(records)) {
                if (callback != null)
                    callback.onSuccess();
            } else if (callback != null)
                callback.onFail();

            return;
        }

        RequestStatistic.uploadReports(context, reports.toString(), new RequestStatistic.RequestStatisticCallback() {
            @Override
            public void onSuccess() {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // The uploaded batch is deleted next; if that delete fails, the chain stops with
                // onFail.
                if (!saveEntries(records))
                    if (callback != null) {
                        callback.onFail();
                        return;
                    }

                // On Wi-Fi the next batch is fetched at once, and because the uploaded rows were
                // just deleted each pass gets new rows until the query returns none. On other
                // networks one batch is sent per flush.
                if (isWifiConnected())
                    uploadCached(callback);
                else
                    callback.onSuccess();

            }

            @Override
            public void onFail() {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (callback != null)
                    callback.onFail();
            }
        });
    }

    /**
     * Deletes the given records from the database and returns false when the delete throws, so
     * callers can report failure.
     */
    private boolean saveEntries(List<CacheEntry> entries) {
        lock.writeLock().lock();
        try {
            cacheDatabase.deleteRecords(entries);
        } catch (Exception ex) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ex);
            return false;
        } finally {
            lock.writeLock().unlock();
        }
        return true;
    }

    private void drainQueue(final RequestThrottle.ThrottleCallback callback) {
        ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The write lock is held across the whole poll-and-save, so the batch goes to the
                // database in one saveRecords call while no query runs.
                lock.writeLock().lock();
                try {
                    Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    List<CacheEntry> entries = new LinkedList<CacheEntry>();
                    CacheEntry entry = pendingQueue.poll();
                    while (entry != null) {
                        entries.add(entry);
                        entry = pendingQueue.poll();
                    }
                    cacheDatabase.saveRecords(entries);
                } catch (Throwable th) {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), th);
                    if (callback != null)
                        callback.onFail();
                    return;
                } finally {
                    Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    lock.writeLock().unlock();
                }

                if (callback != null)
                    callback.onSuccess();
            }
        });
    }


    /**
     * True only when an active network exists, is connected and is Wi-Fi. Needs the context that
     * init() sets.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return (activeInfo != null && activeInfo.isConnected() && activeInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public void flushPeriodic() {
        if (periodicTrigger != null)
            periodicTrigger.request();
    }
}
