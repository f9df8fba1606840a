/*
 * Keeps DNS records in a concurrent map keyed by cache key and mirrors them into a DatabaseHelper
 * store. The constructor builds the store and queues a load task on a single-thread executor. That
 * task purges expired rows, copies the rest into the map and drops records rejected by
 * DomainUtils.removeMatchingDomains. putRecord updates the map at once and queues the database
 * write on the same executor, so writes run after the load and in call order; getRecord reads only
 * the map, so stored records are missing until the load has run.
 */
package com.vivo.httpdns.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.core.RunnableTask;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.net.PackageUtils;
import com.vivo.httpdns.net.ProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * In-memory cache of dns records, persisted in the background.
 */
public class DnsCache {
    private static final String logTag = StringLookup.lookup("", "");
    private final DatabaseHelper store;
    private final boolean initialized;
    /**
     * Read by caller threads and written by the executor thread, hence the concurrent map.
     */
    private final ConcurrentHashMap<String, DnsRecord> records = new ConcurrentHashMap<String, DnsRecord>();
    private ThreadPoolExecutor executor;

    public DnsCache(Context context, String dbFileName, Dispatcher dispatcher) {
        initialized = true;
        ProcessUtils processUtils = dispatcher.getStorage();
        String startState = PackageUtils.sanitizeHost(context, dbFileName);
        store = new DatabaseHelper(context, processUtils.getProcessSuffix(), startState);
        // Loading starts last because the load task reads store, which must already be assigned.
        startLoading(dispatcher.getConfigManager().getConfig());
    }

    private void loadFromConfig(Config config) {
        // Expired rows are purged before the query, so they never reach the map; the count is only
        // logged.
        int count = store.deleteExpired(config);
        if (Logger2.loggingEnabled) {
            Logger2.debug(logTag, StringLookup.lookup("", "") + count);
        }
        List<DnsRecord> dbObjects = store.queryAll();
        for (DnsRecord item : dbObjects) {
            if (item.getCacheKey() != null) {
                records.put(item.getCacheKey(), item);
            }
        }

        // A record stays only when removeMatchingDomains returns true for the configured error IPs
        // or patterns; every other record is removed from the map and then from the store in one
        // batch.
        List<DnsRecord> tobeDelObjects = new ArrayList<>();
        for (DnsRecord item : dbObjects) {
            boolean isRemove = DomainUtils.removeMatchingDomains(item, config.getErrorIpsOrRegexs());
            if (!isRemove) {
                tobeDelObjects.add(item);
            }
        }

        if (tobeDelObjects.size() > 0) {
            for (DnsRecord item : tobeDelObjects) {
                if (item.getCacheKey() != null) {
                    records.remove(item.getCacheKey());
                }
            }
            store.deleteAll(tobeDelObjects);
        }

        if (Logger2.loggingEnabled) {
            Logger2.debug(logTag, StringLookup.lookup("", "") + records.size());
        }
    }

    private void startLoading(final Config config) {
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        final String poolName = StringLookup.lookup("", "");
        // One core thread, one maximum thread and an unbounded queue, so all tasks run one at a
        // time in submission order.
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable, poolName);
                thread.setDaemon(true);
                return thread;
            }
        });

        // The idle thread may end after the 60-second keep-alive, and being a daemon it does not
        // keep the process alive.
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new RunnableTask(StringLookup.lookup("", ""), new Object[0]) {
            @Override
            protected void runTask() {
                loadFromConfig(config);
            }
        });
    }

    public DnsRecord getRecord(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        return records.get(cacheKey);
    }

    public void putRecord(final String cacheKey, final DnsRecord record) {
        if (cacheKey == null || record == null) {
            return;
        }

        // A replaced record hands its expire time to the new one: if the old record had expireTime
        // 500, the new one now reports 500 even if it held -1.
        DnsRecord old = records.put(cacheKey, record);
        if (old != null) {
            record.setExpireTime(old.getExpireTime());
        }
        // The store write is queued, not run here, so the caller returns before persistence and
        // the write follows the initial load.
        executor.execute(new RunnableTask(StringLookup.lookup("", ""), new Object[0]) {
            @Override
            protected void runTask() {
                store.save(record);
            }
        });
    }

}
