/*
 * Keeps page records in a database, trims them by age and answers whether a stats event is
 * blocked, all through one lazily created singleton. Until initDatabase opens the database,
 * saveRecords parks records in a queue that holds only the 20 newest; initDatabase then purges old
 * rows and writes that queue in one transaction. A server-config JSON is parsed into config, which
 * sets how many days rows are kept and holds the items that isBlocked matches against. A config
 * listener reloads the config and purges again whenever the server config changes.
 */
package com.elravo.dai.database;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.external.fastjson.JSON;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.common.model.StatsParams;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.ErrorReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaStatDbManager {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * Stays null until initDatabase runs; saveRecords, deleteRecordsBefore and insertValues all
     * test it first, so before that point records are queued in memory and deletes and inserts do
     * nothing.
     */
    @Nullable
    private DatabaseAccessor database;

    /**
     * 20条队列
     */
    @NonNull
    private List<PageRecord> pendingRecords  = new LimitedQueue<>(20);

    /**
     * Holder idiom: the JVM builds INSTANCE once, when getInstance first touches this class, so
     * the constructor and its config load run on that first call.
     */
    private static class InstanceHolder {
        private static final WaStatDbManager INSTANCE = new WaStatDbManager();
    }

    /**
     * Parsed from server config by loadConfig; purgeOutdated reads its retentionDays and does
     * nothing while it is null.
     */
    @Nullable
    private WaStatConfig config;

    /**
     * Copy of config.items read by isBlocked; a CopyOnWriteArrayList, so a loop in isBlocked sees
     * a fixed snapshot even while loadConfig clears and refills it.
     */
    @Nullable
    private List<WaStatItem> blockedItems;

    /**
     * 初始化数据库，如果之前panding的数据不空，则保存到数据库
     */
    public void initDatabase() {
        try {
            // The database is created and opened only on the first call; later calls reuse it but
            // still run the statement below and flush the queue again.
            if (database == null) {
                database = new SqliteDatabase();
                database.openNamed(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
            database.execSQL(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + pendingRecords.size());
            // Purge comes before flush, so old rows are removed before the queued records are
            // written.
            flushPending();
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so callers are never told whether the database
            // opened.
            RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
    }

    public void saveRecords(@NonNull List<PageRecord> records) {
        // No database yet: records go into the capped queue, so with 20 already waiting each new
        // one drops the oldest.
        if (database == null) {
            RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            pendingRecords.addAll(records);
            return;
        }
        // Each record becomes one ContentValues row, and all rows are inserted together in a
        // single insertValues transaction.
        List<ContentValues> values = new ArrayList<>();
        for (PageRecord rec : records) {
            values.add(rec.toContentValues());
        }
        insertValues(UxhSlYxRhr_2.UxhSlYxRhr("", ""), values);
    }

    private void flushPending() {
        purgeOutdated();
        if (!CollectionUtil.isEmpty(pendingRecords)) {
            saveRecords(pendingRecords);
        }
    }

    private void purgeOutdated() {
        if (config == null) {
            return;
        }
        // A non-positive retention value is reported through ErrorReporter.fail and replaced by 2
        // days.
        int retentionDays = config.retentionDays;
        if (retentionDays <= 0) {
            ErrorReporter.fail(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            retentionDays = 2;
        }
        // 清理指定日期以前的数据
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        // The cutoff is midnight, retentionDays - 1 days back in that time zone; with
        // retentionDays 3 on any day, the clock moves back 2 days and is set to 00:00:00.000, so
        // that day and the two after it are kept.
        calendar.add(Calendar.DAY_OF_YEAR, -(retentionDays - 1));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();
        deleteRecordsBefore(time);
    }

    /**
     * 删除指定时间以前的数据
     * @param time 时间戳 ，毫秒
     */
    public void deleteRecordsBefore(long time) {
        // Before initDatabase there is nothing to delete, so this returns at once.
        if (database == null) {
            return;
        }
        try {
            // The delete runs in a transaction; endTransaction in finally runs even when delete
            // throws, and then setTransactionSuccessful has been skipped.
            database.beginTransaction();
            String whereArgs = String.valueOf(time);
            database.delete(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), new String[]{whereArgs});
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The config is loaded before the listener is added, so config is set from the first call on.
     */
    private WaStatDbManager() {
        loadConfig();
        AdEngine.getAdContext().getServerConfig().addListener(new ServerConfig.ConfigListener(UxhSlYxRhr_2.UxhSlYxRhr("", "")) {
            @Override
            public void onChanged(String key, Object obj) {
                 // A changed config is loaded first so purgeOutdated uses the new retention days
                 // at once.
                 loadConfig();
                 purgeOutdated();
            }
        });
    }

    private void loadConfig() {
        String configJson = AdEngine.getAdContext().getServerConfig().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        config = JSON.parseObject(configJson, WaStatConfig.class);
        // The same list object is cleared and refilled, and cleared when the new config has no
        // items, so isBlocked never matches items dropped from config.
        if (config.items != null) {
            if (blockedItems == null) {
                blockedItems = new CopyOnWriteArrayList<>();
            }
            blockedItems.clear();
            blockedItems.addAll(config.items);
        } else if (blockedItems != null) {
            blockedItems.clear();
        }
    }

    /**
     * 插入数据
     * @param tableName 表名
     * @param values 待插入的数据
     * @return 每条数据的插入结果
     */
    @Nullable
    private long[] insertValues(@NonNull String tableName, @NonNull List<ContentValues> values) {
        if (database == null) {
            return null;
        }
        // One result slot per row, in input order; if an insert throws, the slots after it stay 0.
        long ret[] = new long[values.size()];
        try {
            database.beginTransaction();
            for (int i = 0; i < values.size(); i++) {
                ContentValues value = values.get(i);
                ret[i] = database.insert(tableName, value);
            }
            // Reached only when every insert returned without throwing.
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        } finally {
            database.endTransaction();
        }
        return ret;
    }

    public boolean isBlocked(@NonNull StatsParams params) {
        if (!CollectionUtil.isEmpty(blockedItems)) {
            for (WaStatItem item : blockedItems) {
                // An item blocks only when both its slotId and requestId equal the two params;
                // TextUtils.equals counts two nulls as equal.
                if (TextUtils.equals(params.getParam(UxhSlYxRhr_2.UxhSlYxRhr("", "")), item.slotId)
                        && TextUtils.equals(params.getParam(UxhSlYxRhr_2.UxhSlYxRhr("", "")), item.requestId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static WaStatDbManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * LinkedList whose add and addAll keep at most mMaxSize elements by dropping from the head,
     * the oldest end.
     */
    private static class LimitedQueue<T> extends LinkedList<T> {
        private int mMaxSize;

        public LimitedQueue(@IntRange(from = 1) int maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        public boolean add(T obj) {
            super.add(obj);
            // Example with mMaxSize 20: adding a 21st element makes size 21, so one remove() drops
            // the first element and size is back to 20.
            while (size() > mMaxSize) {
                super.remove();
            }
            return true;
        }

        @Override
        public boolean addAll(Collection<? extends T> collection) {
            // Each element goes through add, so the cap holds part way through a large collection
            // and only its last mMaxSize elements survive.
            for (T obj : collection) {
                add(obj);
            }
            return true;
        }
    }
}
