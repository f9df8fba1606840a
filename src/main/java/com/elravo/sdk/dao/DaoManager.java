/*
 * Single access point for ad event records, show limits and cooldowns. The constructor picks one
 * storage backend from global config: the in-memory RecordDao when the value is 1, which is the
 * default, and the SQLite AdRecordDao otherwise. The query and record methods then forward to
 * whichever backend exists. Rate checks go to a CacheManager fed through setCallback, and expiry
 * and cooldown timestamps are kept in CooldownStore. All of these use a per-app interval from
 * config, given in seconds and converted to milliseconds.
 */
package com.elravo.sdk.dao;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.db.ActionRecord;
import com.elravo.sdk.db.AdCacheRecord;
import com.elravo.sdk.db.SlotRecord;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.CooldownStore;

/**
 * Caches Manager
 */
public class DaoManager {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Exactly one of sqlDao and memoryDao is set by the constructor; the other stays null for the
     * singleton's life.
     */
    @Nullable
    private AdRecordDao sqlDao;
    @Nullable
    private RecordDao memoryDao;

    private CacheManager rateCounter;

    /**
     * The interval config is in seconds, defaults to 300 and is multiplied by 1000 to give 300000
     * ms. The counter's result is truncated to int, and -1 comes back when there is no counter.
     */
    private int getShowCount(@NonNull String appId, @NonNull String scene) {
        double value = -1;
        if (rateCounter != null) {
            long rateInterval = AdEngine.getAdContext().getSdkConfig().getSlotLong(appId,
                    StringLookup.lookup("", ""), 5 * 60) * 1000;
            value = rateCounter.countValid(appId, scene, rateInterval);
        }
        return (int) value;
    }

    /**
     * Averages over the same interval, with a count from config that defaults to 5; returns -1
     * when there is no counter.
     */
    private double getRate(@NonNull String appId) {
        double value = -1;
        if (rateCounter != null) {
            long rateInterval = AdEngine.getAdContext().getSdkConfig().getSlotLong(appId,
                    StringLookup.lookup("", ""), 5 * 60) * 1000;
            int rateCount = AdEngine.getAdContext().getSdkConfig().getInt(appId,
                    StringLookup.lookup("", ""), 5);

            value = rateCounter.computeAverage(appId, rateInterval, rateCount);
        }
        return value;
    }

    private DaoManager() {
        int daoValue = AdEngine.getAdContext().getSdkConfig().getInt(StringLookup.lookup("", ""), 1);
        if (daoValue == 1) {
            memoryDao = new RecordDao();
        } else {
            sqlDao = new AdRecordDao();
        }
        rateCounter = new CacheManager();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, and
     * class-initialization locking covers concurrent first calls.
     */
    private static class Holder {
        private static final DaoManager INSTANCE = new DaoManager();
    }

    public static DaoManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 统计最近多次
     *
     * @param timeSelectors 时间窗口，单位毫秒
     * @return 每次的数量
     */
    public int[] countShows(String appId, @NonNull String mediaPosId, @Nullable String scene, @NonNull long[] timeSelectors) {
        // The SQLite path passes keyHash -1 so records with any hash are counted. The memory path
        // needs a non-null scene. Otherwise an all-zero array of the same length is returned.
        if (sqlDao != null) {
            return sqlDao.countRecords(-1, mediaPosId, scene, timeSelectors);
        } else if (memoryDao != null && scene != null) {
            return memoryDao.countByWindows(appId, mediaPosId, scene, timeSelectors);
        }
        return new int[timeSelectors.length];
    }

    public long getLastTime(String appId, @NonNull String mediaPosId) {
        if (sqlDao != null) {
            // The SQLite path ignores appId. When neither backend exists, the method returns -1.
            return sqlDao.getRecordTime(StringLookup.lookup("", ""), mediaPosId);
        } else if (memoryDao != null) {
            return memoryDao.getRecordValue(appId, StringLookup.lookup("", ""), mediaPosId);
        }
        return -1;
    }

    public boolean isOverLimit(@NonNull String appId, @NonNull String scene) {
        if (rateCounter != null) {
            int rateCount = AdEngine.getAdContext().getSdkConfig().getInt(appId,
                    StringLookup.lookup("", ""), 5);
            int count = getShowCount(appId, scene);
            RunLog.i(StringLookup.lookup("", ""), appId + " " + scene + StringLookup.lookup("", "") + count + StringLookup.lookup("", "") + rateCount);
            // The limit counts as reached, not only exceeded: with the default limit of 5, a count
            // of 5 already returns true.
            return count >= rateCount;
        }
        return false;
    }

    public boolean isUnderRate(@NonNull String appId, @NonNull String scene) {
        if (rateCounter != null) {
            long rateInterval = AdEngine.getAdContext().getSdkConfig().getSlotLong(appId,
                    StringLookup.lookup("", ""), 5 * 60) * 1000;

            double playTime = rateCounter.getValue(appId, rateInterval, scene);
            // Only a positive value is compared with the average; zero or negative is logged and
            // falls through to false. For example, 2.0 against an average of 3.5 returns true.
            if (playTime > 0) {
                double rateAvg = getRate(appId);
                RunLog.i(StringLookup.lookup("", ""), appId + " " + scene + StringLookup.lookup("", "") + playTime + StringLookup.lookup("", "") + rateAvg);
                return playTime < rateAvg;
            } else {
                RunLog.i(StringLookup.lookup("", ""), appId + " " + scene + StringLookup.lookup("", ""));
            }
        }
        return false;
    }

    public void setExpireTime(@NonNull String appId, @NonNull String scene) {
        long rateInterval = AdEngine.getAdContext().getSdkConfig().getSlotLong(appId,
                StringLookup.lookup("", ""), 5 * 60) * 1000;
        // Expiry is the current time plus the configured interval, so with the default it is now
        // plus 300000 ms; clearExpireTime stores -1 instead.
        long expireTimestamp = System.currentTimeMillis() + rateInterval;
        CooldownStore.getInstance().setExpireTime(appId, scene, expireTimestamp);
    }

    public long getExpireTime(@NonNull String appId, @NonNull String scene) {
        return CooldownStore.getInstance().getExpireTime(appId, scene);
    }

    public void clearExpireTime(@NonNull String appId, @NonNull String scene) {
        CooldownStore.getInstance().setExpireTime(appId, scene, -1);
    }

    public void setCooldown(@NonNull String appid, @NonNull String scene) {
        long rateInterval = AdEngine.getAdContext().getSdkConfig().getSlotLong(appid,
                StringLookup.lookup("", ""), 5 * 60) * 1000;
        long expireTimestamp = System.currentTimeMillis() + rateInterval;
        // Uses the same arithmetic as setExpireTime, but the result is stored in CooldownStore's
        // cooldown entry for this app and scene; clearCooldown writes -1 there.
        CooldownStore.getInstance().setCooldown(appid, scene, expireTimestamp);
    }

    public long getCooldown(@NonNull String appid, @NonNull String scene) {
        return CooldownStore.getInstance().getCooldown(appid, scene);
    }

    public void clearCooldown(@NonNull String appid, @NonNull String scene) {
        CooldownStore.getInstance().setCooldown(appid, scene, -1);
    }

    public void recordEvent(@NonNull AdCacheRecord record) {
        if (sqlDao != null) {
            sqlDao.saveRecord(record);
        }
        if (memoryDao != null) {
            // The memory backend receives only the slot, source and placement ids, not the
            // record's time or key hash.
            memoryDao.saveRecord(new ActionRecord(record.getSlotId(), record.getSourceId(), record.getPlacementId()));
        }
    }

    public boolean isEnabled(String appId) {
        // The app is enabled when either of two config flags equals 1. Both default to 0, so an
        // app with neither set is disabled.
        boolean preFetchEnabled = AdEngine.getAdContext().getSdkConfig().getInt(appId, StringLookup.lookup("", ""), 0) == 1;
        boolean loadEnable = AdEngine.getAdContext().getSdkConfig().getInt(appId, StringLookup.lookup("", ""), 0) == 1;
        return preFetchEnabled || loadEnable;
    }

    /**
     * 设置最新的限流缓存
     */
    public void setCallback(@NonNull SlotRecord record) {
        if (rateCounter != null) {
            // Each SlotRecord added here feeds the counts and averages that isOverLimit and
            // isUnderRate read back.
            rateCounter.add(record);
        }
    }

    public void release() {

    }
}
